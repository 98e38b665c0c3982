/*
 * Shows a searchable word list loaded from a JSON asset. On view creation it parses
 * data/all_words.json with Gson into arrayListAllWords. It copies that list into
 * searchResultsAllWords and binds the copy to an AllWordAdapter. Each edit of the filter box
 * refills the copy in place with the entries whose text contains the query, ignoring case, and
 * then notifies the adapter.
 */
package com.brividex.commonwords.frags;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.Adapters.AllWordAdapter;
import com.brividex.commonwords.R;
import com.brividex.commonwords.models.AllWords;
import com.brividex.commonwords.models.IdiomsPhrase;
import com.brividex.commonwords.models.IrregularVerbsPojo;
import com.brividex.commonwords.models.SynAnt;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DictionaryFrag extends Fragment {

    FirebaseDatabase db;
    DatabaseReference dr;

    /**
     * Static, so getColay returns the layout of the most recently created instance, until
     * onDestroyView clears it.
     */
    public static RelativeLayout colay;

    /**
     * The full lists keep everything loaded; the searchResults lists are what the adapters
     * display, and they are rebuilt on each filter change.
     */
    ArrayList<IdiomsPhrase> arrayListTwoCol, searchResultsTwoCol;
    ArrayList<AllWords> arrayListAllWords, searchResultsAllWords;

    ListView lv;

    AllWordAdapter adapterAllWords;

    Bundle bundle;
    EditText filterB;
    /**
     * Selects which list the filter box searches; only 0, the all-words list, is handled.
     */
    int TopicLearn = 0;

    public DictionaryFrag() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_english_representer, container, false);
        initContent(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        colay = null;
    }

    private void initContent(View view) {
        db = FirebaseDatabase.getInstance();
        colay = (RelativeLayout) view.findViewById(R.id.coordinatorLayout);
        lv = (ListView) view.findViewById(R.id.engList);
        filterB = (EditText) view.findViewById(R.id.filterBox);

        arrayListTwoCol = new ArrayList<IdiomsPhrase>();
        arrayListAllWords = new ArrayList<AllWords>();

        doTaskFetch(0);

        filterB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box text rather than only the changed range in s, so the filter
                // always uses the complete current query.
                String query = filterB.getText().toString();
                int textLength = query.length();
                if (TopicLearn == 0)
                    doAllWords(query, textLength);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Rebuilds the shared results list in place; the adapter holds that same list object, so
     * notifyDataSetChanged is enough. For example, query 'AB' against 'Cab' lowercases to 'ab' and
     * 'cab'; 2 <= 3 passes and 'cab' contains 'ab', so the entry is kept. An empty query matches
     * every entry.
     */
    private void doAllWords(String query, int textLength) {
        searchResultsAllWords.clear();
        for (int i = 0; i < arrayListAllWords.size(); i++) {
            String actualString = arrayListAllWords.get(i).getAa().toLowerCase();
            // Entries shorter than the query cannot contain it, so they are skipped before the
            // contains check.
            if (textLength <= actualString.length()) {
                if (actualString.contains(query.toLowerCase())) {
                    searchResultsAllWords.add(arrayListAllWords.get(i));
                }
            }
        }
        adapterAllWords.notifyDataSetChanged();
    }

    public static View getColay() {

        return colay;
    }

    /**
     * Type 0 loads and binds the all-words list; any other type does nothing.
     */
    private void doTaskFetch(final int type) {
        if (type == 0) {
            arrayListAllWords = loadDataFromJSON("all_words.json");
            // A separate copy, so filtering can clear the shown list while arrayListAllWords still
            // keeps every entry.
            searchResultsAllWords = new ArrayList<>(arrayListAllWords);
            adapterAllWords = new AllWordAdapter(getContextFrag(), searchResultsAllWords);
            lv.setAdapter(adapterAllWords);

        }
    }


    /**
     * Reads data/<filename> from assets into one buffer sized by available() and decodes it as
     * UTF-8. It returns null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset(String filename) {
        String json = null;
        try {
            InputStream is = getContextFrag().getAssets().open("data/" + filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Parses the asset as a JSON array of AllWords. On a parse exception it shows the message in
     * an alert and returns null, and a null json string also yields null from Gson.
     */
    private ArrayList<AllWords> loadDataFromJSON(String filename) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String json = loadJSONFromAsset(filename);
        ArrayList<AllWords> data = null;
        try {
            data = gson.fromJson(json, new TypeToken<List<AllWords>>() {
            }.getType());
        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }
        return data;
    }

    /**
     * Same parsing as loadDataFromJSON, for a JSON array of IdiomsPhrase; loadDataFromJSON3 and
     * loadDataFromJSON4 repeat it for IrregularVerbsPojo and SynAnt.
     */
    private ArrayList<IdiomsPhrase> loadDataFromJSON2(String filename) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String json = loadJSONFromAsset(filename);
        ArrayList<IdiomsPhrase> data = null;
        try {
            data = gson.fromJson(json, new TypeToken<List<IdiomsPhrase>>() {
            }.getType());
        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }
        return data;
    }

    private ArrayList<IrregularVerbsPojo> loadDataFromJSON3(String filename) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String json = loadJSONFromAsset(filename);
        ArrayList<IrregularVerbsPojo> data = null;
        try {
            data = gson.fromJson(json, new TypeToken<List<IrregularVerbsPojo>>() {
            }.getType());
        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }
        return data;
    }

    private ArrayList<SynAnt> loadDataFromJSON4(String filename) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String json = loadJSONFromAsset(filename);
        ArrayList<SynAnt> data = null;
        try {
            data = gson.fromJson(json, new TypeToken<List<SynAnt>>() {
            }.getType());
        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }
        return data;
    }

    /**
     * Returns the host activity, which is null once the fragment is detached.
     */
    private Context getContextFrag() {
        return getActivity();
    }

}
