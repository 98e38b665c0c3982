/*
 * Shows a searchable list of synonym and antonym entries parsed from the bundled asset
 * data/syn_ant.json. initContent finds the widgets and calls doTaskFetch(0), which loads
 * arrayListSynAnt through loadDataFromJSON4 and binds a copy of it, searchResultsSynAnt, to a
 * SynAntAdapter. After that, each edit of the filter box runs doSynAnt, which refills the shown
 * list from the full list and refreshes the adapter.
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

public class SynAntFrag extends Fragment {
    EditText filterB;
    /**
     * Static, so it points at the layout of the last instance whose view was created, and getColay
     * returns it without needing a fragment reference.
     */
    public static RelativeLayout colay;
    ListView lv;
    AllWordAdapter adapterAllWords;
    SynAntAdapter adapterSynAnt;
    Bundle bundle;
    FirebaseDatabase db;
    DatabaseReference dr;
    int TopicLearn=0;
    ArrayList<SynAnt> arrayListSynAnt;
    ArrayList<SynAnt> searchResultsSynAnt;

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
        // Replaced by the parsed list as soon as doTaskFetch runs on the next line.
        arrayListSynAnt = new ArrayList<>();
        // Must come before the watcher is added, because doSynAnt needs the adapter and the search
        // list that this call creates.
        doTaskFetch(0);
        filterB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the whole text of the box, so the filter always applies the complete query.
                String searchString=filterB.getText().toString();
                int textLength=searchString.length();
                doSynAnt(searchString, textLength);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    /**
     * Keeps entries whose lowercased getAa text contains the lowercased query. Example: the query
     * "App" keeps "Happy", because "happy" contains "app". An empty query matches every entry and
     * shows the full list again. Entries shorter than the query are skipped early, since they
     * cannot contain it.
     */
    private void doSynAnt(String searchString, int textLength) {
        // Emptied and refilled rather than replaced, so the list object given to the adapter
        // constructor is the one that changes.
        searchResultsSynAnt.clear();
        for (int i = 0; i < arrayListSynAnt.size(); i++) {
            String textA = arrayListSynAnt.get(i).getAa().toLowerCase();
            if (textLength <= textA.length()) {
                if (textA.contains(searchString.toLowerCase())) {
                    searchResultsSynAnt.add(arrayListSynAnt.get(i));
                }
            }
        }
        adapterSynAnt.notifyDataSetChanged();
    }

    public static View getColay() {
        return colay;
    }
    private void doTaskFetch(int type) {
        // Only type 0 loads data; any other value leaves the lists and adapter unset.
        if(type==0) {
            arrayListSynAnt = loadDataFromJSON4("syn_ant.json");
            // A copy, so that clearing the shown rows during filtering does not lose the loaded
            // entries.
            searchResultsSynAnt = new ArrayList<>(arrayListSynAnt);
            adapterSynAnt = new SynAntAdapter(getContextFrag(), searchResultsSynAnt);
            lv.setAdapter(adapterSynAnt);
        }
    }

    /**
     * Reads data/ plus filename from the assets into a byte buffer sized by available() and
     * decodes it as UTF-8. If an IOException occurs, it prints the stack trace and returns null.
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
            // Gson needs the full generic type at runtime, and the anonymous TypeToken subclass
            // keeps it.
            TypeToken<List<AllWords>> token = new TypeToken<List<AllWords>>() {
            };
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            // A parse error is reported in a dialog with the exception message, and the method
            // returns null.
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }

    private ArrayList<IdiomsPhrase> loadDataFromJSON2(String filename) {
        ArrayList<IdiomsPhrase> data = null;
        String json = loadJSONFromAsset(filename);
        try {
            Gson gson = new GsonBuilder().create();
            TypeToken<List<IdiomsPhrase>> token = new TypeToken<List<IdiomsPhrase>>() {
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
     * This is the variant doTaskFetch uses, parsing the asset into SynAnt rows.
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
     * The hosting activity is used as the Context for assets, the adapter and dialogs.
     */
    private Context getContextFrag() {

        return getActivity();
    }

}
