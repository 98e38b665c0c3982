/*
 * Shows a searchable list of phrasal verbs parsed from the bundled asset data/phrasal_verb.json.
 * When the view is created, initContent finds the widgets and calls doTaskFetch, which fills
 * arrayListThreeCol through loadDataFromJSON3 and binds a copy of it, searchResultsThreeCol, to a
 * PhrasalVerbAdapter. Each edit of the filter box then runs doThreeCol, which rebuilds the shown
 * list from the full list and notifies the adapter. The full list is not changed after loading, so
 * every search starts again from all entries.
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
import com.brividex.commonwords.Adapters.PhrasalVerbAdapter;
import com.brividex.commonwords.R;
import com.brividex.commonwords.models.AllWords;
import com.brividex.commonwords.models.IdiomsPojo;
import com.brividex.commonwords.models.PhrasalVerbPojo;
import com.brividex.commonwords.models.SynAnt;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhrasalVerbFrag extends Fragment {
    EditText filterB;
    ListView lv;
    PhrasalVerbAdapter adapterThreeCol;
    Bundle bundle;
    FirebaseDatabase db;
    /**
     * Static, so it holds the layout of the most recently created instance and other code can
     * reach it through getColay without a fragment reference.
     */
    public static RelativeLayout colay;
    DatabaseReference dr;
    int TopicLearn=0;
    ArrayList<PhrasalVerbPojo> arrayListThreeCol;
    ArrayList<PhrasalVerbPojo> searchResultsThreeCol;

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
        arrayListThreeCol = new ArrayList<>();

        // Must run before the watcher is attached, because doThreeCol uses searchResultsThreeCol
        // and adapterThreeCol, which exist only after this call.
        doTaskFetch(1);
        filterB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text of the box, so each change filters on the complete
                // query.
                String searchString=filterB.getText().toString();
                int textLength=searchString.length();
                doThreeCol(searchString, textLength);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    /**
     * Keeps entries whose getAa text, lowercased, contains the lowercased query. Example: the
     * query "Up" keeps "Give up", because "give up" contains "up". An empty query has length 0 and
     * matches every entry, which restores the full list. The length check skips entries shorter
     * than the query, since they cannot contain it.
     */
    private void doThreeCol(String searchString, int textLength) {
        // Cleared and refilled in place rather than reassigned, so the list object handed to the
        // adapter constructor is the one that changes.
        searchResultsThreeCol.clear();
        for (int i = 0; i < arrayListThreeCol.size(); i++) {
            String textA = arrayListThreeCol.get(i).getAa().toLowerCase();
            if (textLength <= textA.length()) {
                if (textA.contains(searchString.toLowerCase())) {
                    searchResultsThreeCol.add(arrayListThreeCol.get(i));
                }
            }
        }
        adapterThreeCol.notifyDataSetChanged();
    }

    public static View getColay() {
        return colay;
    }
    private void doTaskFetch(int type) {
        // Only type 1 loads anything; any other value leaves the lists and adapter unset.
        if(type==1) {
            arrayListThreeCol = loadDataFromJSON3("phrasal_verb.json");
            // A separate list, so that clearing the shown rows during filtering leaves the loaded
            // data intact.
            searchResultsThreeCol = new ArrayList<>(arrayListThreeCol);
            adapterThreeCol = new PhrasalVerbAdapter(getContextFrag(), searchResultsThreeCol);
            lv.setAdapter(adapterThreeCol);
        }
    }

    /**
     * Opens data/ plus filename from the app assets, reads it into a buffer sized by available(),
     * and decodes it as UTF-8. On an IOException it prints the stack trace and returns null.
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
            // The anonymous subclass keeps the generic List type available at runtime, which Gson
            // needs in order to build elements of the right class.
            TypeToken<List<AllWords>> token = new TypeToken<List<AllWords>>() {
            };
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            // On a parse failure the exception message is shown in a dialog and null is returned.
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }

    private ArrayList<IdiomsPojo> loadDataFromJSON2(String filename) {
        ArrayList<IdiomsPojo> data = null;
        String json = loadJSONFromAsset(filename);
        try {
            Gson gson = new GsonBuilder().create();
            TypeToken<List<IdiomsPojo>> token = new TypeToken<List<IdiomsPojo>>() {
            };
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }

    /**
     * Parses PhrasalVerbPojo rows the same way; doTaskFetch loads the list through this variant.
     */
    private ArrayList<PhrasalVerbPojo> loadDataFromJSON3(String filename) {

        ArrayList<PhrasalVerbPojo> data = null;
        String json = loadJSONFromAsset(filename);
        try {
            Gson gson = new GsonBuilder().create();
            TypeToken<List<PhrasalVerbPojo>> token = new TypeToken<List<PhrasalVerbPojo>>() {
            };
            data = gson.fromJson(json, token.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return data;
    }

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
     * The hosting activity serves as the Context for assets, the adapter and dialogs.
     */
    private Context getContextFrag() {

        return getActivity();
    }

}
