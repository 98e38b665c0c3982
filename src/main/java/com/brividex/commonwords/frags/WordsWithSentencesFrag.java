/*
 * Shows a searchable list of words with example sentences, parsed from the bundled asset
 * data/words_with_sentences.json. When the view is created, initContent finds the widgets and
 * calls doTaskFetch(1), which loads arrayListTwoCol through loadDataFromJSON2. It then binds a
 * copy of that list, searchResultsTwoCol, to a WordsWithSentencesAdapter. Every change in the
 * filter box runs doTwoCol, which rebuilds the shown list from the full list by matching on
 * getWord and then refreshes the adapter. Only the two-column lists and adapterTwoCol take part in
 * this flow.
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
import com.brividex.commonwords.Adapters.SynAntAdapter;
import com.brividex.commonwords.Adapters.ThreeColAdapter;
import com.brividex.commonwords.Adapters.WordsWithSentencesAdapter;
import com.brividex.commonwords.R;
import com.brividex.commonwords.models.AllWords;
import com.brividex.commonwords.models.IrregularVerbsPojo;
import com.brividex.commonwords.models.SynAnt;
import com.brividex.commonwords.models.WordsWithSentencesPojo;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WordsWithSentencesFrag extends Fragment {
    EditText filterB;
    ListView lv;
    AllWordAdapter adapterAllWords;
    SynAntAdapter adapterSynAnt;
    ThreeColAdapter adapterThreeCol;
    WordsWithSentencesAdapter adapterTwoCol;
    Bundle bundle;
    FirebaseDatabase db;
    /**
     * Static, so it holds the layout of the last instance whose view was created, and getColay
     * returns it without a fragment reference.
     */
    public static RelativeLayout colay;
    DatabaseReference dr;
    int TopicLearn=0;
    ArrayList<WordsWithSentencesPojo> arrayListTwoCol;
    ArrayList<WordsWithSentencesPojo> searchResultsTwoCol;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_english_representer, container, false);
        initContent(view);
        return view;
    }
    private void initContent(View view) {
        db = FirebaseDatabase.getInstance();
        colay=view.findViewById(R.id.coordinatorLayout);
        lv = (ListView)view.findViewById(R.id.engList);
        filterB=view.findViewById(R.id.filterBox);
        // Replaced by the parsed list in doTaskFetch right after this line.
        arrayListTwoCol = new ArrayList<>();
        // Must run before the watcher is registered, because doTwoCol relies on
        // searchResultsTwoCol and adapterTwoCol, which this call creates.
        doTaskFetch(1);
        filterB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Takes the complete text of the box, so each edit filters on the whole query.
                String searchString=filterB.getText().toString();
                int textLength=searchString.length();
                doTwoCol(searchString, textLength);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    /**
     * Keeps entries whose lowercased getWord value contains the lowercased query. Example: the
     * query "BAN" keeps "Abandon", because "abandon" contains "ban". An empty query has length 0
     * and matches every entry, which restores the full list. The length check skips words shorter
     * than the query, since they cannot contain it.
     */
    private void doTwoCol(String searchString, int textLength) {
        // Refilled in place rather than reassigned, so the list object handed to the adapter
        // constructor is the one that changes.
        searchResultsTwoCol.clear();
        for (int i = 0; i < arrayListTwoCol.size(); i++) {
            String textA = arrayListTwoCol.get(i).getWord().toLowerCase();
            if (textLength <= textA.length()) {
                if (textA.contains(searchString.toLowerCase())) {
                    searchResultsTwoCol.add(arrayListTwoCol.get(i));
                }
            }
        }
        adapterTwoCol.notifyDataSetChanged();
    }

    public static View getColay() {
        return colay;
    }
    private void doTaskFetch(int type) {
        // Only type 1 loads data; any other value leaves the lists and adapter unset.
        if (type==1) {
            arrayListTwoCol = loadDataFromJSON2("words_with_sentences.json");
            // A separate list, so that clearing the shown rows while filtering keeps the loaded
            // words.
            searchResultsTwoCol = new ArrayList<>(arrayListTwoCol);
            adapterTwoCol = new WordsWithSentencesAdapter(getContextFrag(), searchResultsTwoCol);
            lv.setAdapter(adapterTwoCol);
        }
    }

    /**
     * Opens data/ plus filename from the assets, reads it into a buffer sized by available(), and
     * decodes it as UTF-8. An IOException prints the stack trace and returns null.
     */
    public String loadJSONFromAsset(String filename) {
        String json = null;
        try {

            InputStream is = getContextFrag().getAssets().open("data/"+filename);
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
    private ArrayList<AllWords> loadDataFromJSON(String filename) {
        ArrayList<AllWords> data = null;
        String json = loadJSONFromAsset(filename);
        try {
            Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the generic List type at runtime, so Gson
            // creates elements of the declared class.
            TypeToken<List<AllWords>> token = new TypeToken<List<AllWords>>() {
            };
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            // On a parse failure the exception message is shown in a dialog and null is returned.
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }

    /**
     * Parses WordsWithSentencesPojo rows; doTaskFetch loads the list through this variant.
     */
    private ArrayList<WordsWithSentencesPojo> loadDataFromJSON2(String filename) {
        ArrayList<WordsWithSentencesPojo> data = null;
        String json = loadJSONFromAsset(filename);
        try {
            Gson gson = new GsonBuilder().create();
            TypeToken<List<WordsWithSentencesPojo>> token = new TypeToken<List<WordsWithSentencesPojo>>() {
            };
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }

    private ArrayList<IrregularVerbsPojo> loadDataFromJSON3(String filename) {

        ArrayList<IrregularVerbsPojo> data = null;
        String json = loadJSONFromAsset(filename);
        try {
            Gson gson = new GsonBuilder().create();
            TypeToken<List<IrregularVerbsPojo>> token = new TypeToken<List<IrregularVerbsPojo>>() {
            };
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }

    /**
     * Same parsing for SynAnt rows.
     */
    private ArrayList<SynAnt> loadDataFromJSON4(String filename) {
        ArrayList<SynAnt> data = null;
        String json = loadJSONFromAsset(filename);
        try {
            Gson gson = new GsonBuilder().create();
            TypeToken<List<SynAnt>> token = new TypeToken<List<SynAnt>>() {};
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }
    /**
     * The hosting activity supplies the Context for assets, the adapter and dialogs.
     */
    private Context getContextFrag() {

        return getActivity();
    }

}
