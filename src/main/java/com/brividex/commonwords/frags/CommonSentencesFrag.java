/*
 * Shows a searchable list of sentences read from a JSON file in the app's assets. onCreateView
 * inflates the layout, and initContent finds the list and filter box, loads CommonSentences.json
 * through doTaskFetch, then attaches a text watcher. Each edit of the filter calls doTwoCol, which
 * refills searchResultsTwoCol from the full arrayListTwoCol. The adapter holds that same results
 * list, so notifying it is enough to redraw the rows. The JSON helpers read the asset as UTF-8
 * text through loadJSONFromAsset, parse it with Gson into a list of the requested type, and show
 * an alert dialog if parsing throws.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.Adapters.AllWordAdapter;
import com.brividex.commonwords.Adapters.CommonSentencesAdapter;
import com.brividex.commonwords.Adapters.SynAntAdapter;
import com.brividex.commonwords.Adapters.ThreeColAdapter;
import com.brividex.commonwords.R;
import com.brividex.commonwords.models.AllWords;
import com.brividex.commonwords.models.IrregularVerbsPojo;
import com.brividex.commonwords.models.SynAnt;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CommonSentencesFrag extends Fragment {
    /**
     * Static, so every instance of this fragment shares it; it holds the layout found by whichever
     * instance ran initContent last, and getColay hands it out.
     */
    public static RelativeLayout colay;
    int TopicLearn = 0;
    FirebaseDatabase db;
    DatabaseReference dr;
    EditText filterB;
    ListView lv;
    ArrayList<String> arrayListTwoCol;
    /**
     * The filtered list on screen is the very list given to the adapter, so it is changed in
     * place; reassigning it would detach it from the adapter.
     */
    ArrayList<String> searchResultsTwoCol;
    CommonSentencesAdapter adapterTwoCol;
    SynAntAdapter adapterSynAnt;
    ThreeColAdapter adapterThreeCol;
    AllWordAdapter adapterAllWords;
    Bundle bundle;

    public static View getColay() {
        return colay;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.activity_english_representer, container, false);
        initContent(rootView);
        return rootView;
    }

    private void initContent(View rv) {
        db = FirebaseDatabase.getInstance();
        colay = rv.findViewById(R.id.coordinatorLayout);
        lv = (ListView) rv.findViewById(R.id.engList);
        filterB = (EditText) rv.findViewById(R.id.filterBox);

        // Placeholder that doTaskFetch replaces with the parsed asset list.
        arrayListTwoCol = new ArrayList<>();

        // Loading must come before the watcher is attached, because doTwoCol uses
        // searchResultsTwoCol and adapterTwoCol, and doTaskFetch creates both.
        doTaskFetch(1);

    /*
     * Enabling Search Filter
     * */
        filterB.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // When user changed the Text
                String text = filterB.getText().toString();
                int textlength = text.length();
                // The text is read back from the box rather than taken from cs; both hold the
                // current contents.
                doTwoCol(text, textlength);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Rebuilds the visible list by case-insensitive substring match, skipping entries shorter than
     * the query since they cannot contain it. For example, the query "Go" against "Let's go now"
     * compares "go" with "let's go now", finds it, and keeps the entry. An empty query has length
     * 0 and matches every entry, which restores the whole list.
     */
    private void doTwoCol(String text, int textlength) {
        // Cleared first so matches from the previous query do not linger.
        searchResultsTwoCol.clear();
        for (int i = 0; i < arrayListTwoCol.size(); i++) {
            String entry = arrayListTwoCol.get(i).toLowerCase();
            if (textlength <= entry.length()) {
                if (entry.contains(text.toLowerCase())) {
                    searchResultsTwoCol.add(arrayListTwoCol.get(i));
                }
            }
        }
        // Needed because the adapter shows searchResultsTwoCol directly; without it the ListView
        // keeps drawing stale rows.
        adapterTwoCol.notifyDataSetChanged();

    }

    /*
     * Function for loading the lists and initializing the views.
     * */
    private void doTaskFetch(int TopicLearn) {

        // Only topic 1 is handled; any other value leaves the list and adapter as they were.
        if (TopicLearn == 1) {
            arrayListTwoCol = loadDataFromJSON2("CommonSentences.json");
            // A copy, so filtering can clear and refill it while arrayListTwoCol keeps every
            // entry.
            searchResultsTwoCol = new ArrayList<String>(arrayListTwoCol);
            adapterTwoCol = new CommonSentencesAdapter(getContextFrag(), searchResultsTwoCol);
            lv.setAdapter(adapterTwoCol);
        }

    }

    /**
     * Reads a whole asset under the data/ folder as UTF-8 text, so "CommonSentences.json" opens
     * data/CommonSentences.json. The buffer is sized from available() and filled with one read
     * call. Returns null if opening or reading throws.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getContextFrag().getAssets().open("data/" + fileName);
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
     * Parses the asset as a JSON array of AllWords; if parsing throws, it shows the exception
     * message in a dialog and returns null.
     */
    private ArrayList<AllWords> loadDataFromJSON(String file) {
        ArrayList<AllWords> allWordsPojoArrayList = null;

        String json = loadJSONFromAsset(file);
        try {

            Gson gson = new GsonBuilder().create();
            allWordsPojoArrayList = gson.fromJson(json, new TypeToken<List<AllWords>>() {
            }.getType());
        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }

        return allWordsPojoArrayList;
    }

    private ArrayList<String> loadDataFromJSON2(String file) {
        // Starts as an empty list. A parse exception skips the assignment below, so the caller
        // gets an empty list instead of null.
        ArrayList<String> allWordsPojoArrayList = new ArrayList<>();

        String json = loadJSONFromAsset(file);
        try {

            Gson gson = new GsonBuilder().create();
            allWordsPojoArrayList = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }

        return allWordsPojoArrayList;
    }

    /**
     * Same pattern for IrregularVerbsPojo entries: it returns null after the dialog if parsing
     * throws.
     */
    private ArrayList<IrregularVerbsPojo> loadDataFromJSON3(String file) {
        ArrayList<IrregularVerbsPojo> allWordsPojoArrayList = null;

        String json = loadJSONFromAsset(file);
        try {

            Gson gson = new GsonBuilder().create();
            allWordsPojoArrayList = gson.fromJson(json, new TypeToken<List<IrregularVerbsPojo>>() {
            }.getType());

        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }

        return allWordsPojoArrayList;
    }

    /**
     * Same pattern for SynAnt entries.
     */
    private ArrayList<SynAnt> loadDataFromJSON4(String file) {
        ArrayList<SynAnt> allWordsPojoArrayList = null;

        String json = loadJSONFromAsset(file);
        try {

            Gson gson = new GsonBuilder().create();
            allWordsPojoArrayList = gson.fromJson(json, new TypeToken<List<SynAnt>>() {
            }.getType());

        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }

        return allWordsPojoArrayList;
    }

    /**
     * Supplies the context for assets, adapters and dialogs. getActivity is null while the
     * fragment is not attached, so callers rely on running from onCreateView onward.
     */
    private Context getContextFrag() {
        return getActivity();
    }
}
