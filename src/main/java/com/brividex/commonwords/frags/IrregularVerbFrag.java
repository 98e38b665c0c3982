/*
 * Shows a searchable list of irregular verbs that are read from a JSON file in the app's assets.
 * When the view is created, the file is parsed with Gson into a master list, and a copy of it
 * backs an IrregularVerbAdapter on the ListView. Typing in the filter box rebuilds that copy from
 * the master list and asks the adapter to redraw. The root layout is kept in a static field that
 * getColay returns.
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
import com.brividex.commonwords.Adapters.IrregularVerbAdapter;
import com.brividex.commonwords.R;
import com.brividex.commonwords.models.AllWords;
import com.brividex.commonwords.models.IdiomsPojo;
import com.brividex.commonwords.models.IrregularVerbsPojo;
import com.brividex.commonwords.models.SynAnt;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IrregularVerbFrag extends Fragment {

    Bundle bundle;
    FirebaseDatabase db;
    DatabaseReference dr;

    EditText filterB;
    ListView lv;
    /**
     * The field is static, so it holds the layout of the instance that most recently created its
     * view.
     */
    public static RelativeLayout colay;

    ArrayList<IrregularVerbsPojo> arrayListThreeCol;
    /**
     * Filtering clears and refills this list in place. It is the same object the adapter was
     * given.
     */
    ArrayList<IrregularVerbsPojo> searchResultsThreeCol;
    IrregularVerbAdapter adapterThreeCol;

    /**
     * The field is never read in this class.
     */
    int TopicLearn = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_english_representer, container, false);
        initContent(v);

        return v;
    }

    private void initContent(View view) {

        db = FirebaseDatabase.getInstance();

        colay = view.findViewById(R.id.coordinatorLayout);
        lv = view.findViewById(R.id.engList);
        filterB = view.findViewById(R.id.filterBox);
        arrayListThreeCol = new ArrayList<>();

        // This must run before the text listener is added, because doThreeCol depends on the list
        // and adapter that are created here.
        doTaskFetch(1);

        filterB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change filters the full master list again, using the whole current
                // text of the box.
                String searchKey=filterB.getText().toString();
                int searchKeyLength = searchKey.length();

                {
                    doThreeCol(searchKey, searchKeyLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Keeps the verbs whose lowercased getAa text contains the lowercased key. For example, the
     * key "Go" keeps an entry whose text is "go". An empty key keeps every entry.
     */
    private void doThreeCol(String sk, int skl) {

        searchResultsThreeCol.clear();
        for (int i = 0; i < arrayListThreeCol.size(); i++) {
            String cpAa = arrayListThreeCol.get(i).getAa().toLowerCase();
            // A key longer than the entry's text can never be contained in it, so such an entry is
            // skipped before the contains test.
            if (skl <= cpAa.length())
                if (cpAa.contains(sk.toLowerCase()))
                    searchResultsThreeCol.add(arrayListThreeCol.get(i));
        }
        // The adapter refers to the list that was just refilled, so notifying it is enough to show
        // the new matches.
        adapterThreeCol.notifyDataSetChanged();

    }

    private Context getContextFrag() {
        return getActivity();
    }

    /**
     * Returns null until some instance of this fragment has created its view.
     */
    public static View getColay() {
        return colay;
    }

    /**
     * Only type 1 is handled, and it loads the irregular verbs. Other values leave the list and
     * adapter unset.
     */
    private void doTaskFetch(int type) {
        if(type==1)
        {
            arrayListThreeCol = loadDataFromJSON3("irregular_verb.json");
            // The adapter gets a copy, so clearing it during a search does not lose the entries
            // loaded from the file.
            searchResultsThreeCol = new ArrayList<>(arrayListThreeCol);
            adapterThreeCol = new IrregularVerbAdapter(getContextFrag(), searchResultsThreeCol);
            lv.setAdapter(adapterThreeCol);
        }

    }

    // Reads a file from the "data" folder of the assets as a UTF-8 string
    public String loadJSONFromAsset(String jsonFileName) {
        String json = null;
        try {
            InputStream is = getContextFrag().getAssets().open("data" + "/" + jsonFileName);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // If opening or reading the asset fails, the error is printed and null is returned.
            return null;

        }
        return json;
    }

    /**
     * Parses the asset as a JSON array of AllWords. If parsing throws, an alert with the exception
     * message is shown and null is returned.
     */
    private ArrayList<AllWords> loadDataFromJSON(String jsonFileName) {
        String json;
        ArrayList<AllWords> list = null;
        json = loadJSONFromAsset(jsonFileName);
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            // The TypeToken subclass carries the generic List type, which Gson needs in order to
            // build the element objects. Gson uses ArrayList for a List type.
            list = gson.fromJson(json, new TypeToken<List<AllWords>>() {}.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return list;
    }

    /**
     * Works the same way as loadDataFromJSON, with IdiomsPojo elements.
     */
    private ArrayList<IdiomsPojo> loadDataFromJSON2(String jsonFileName) {
        String json;
        ArrayList<IdiomsPojo> list = null;
        json = loadJSONFromAsset(jsonFileName);
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            list = gson.fromJson(json, new TypeToken<List<IdiomsPojo>>() {}.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return list;
    }

    /**
     * Works the same way as loadDataFromJSON, with IrregularVerbsPojo elements. This is the loader
     * that doTaskFetch calls.
     */
    private ArrayList<IrregularVerbsPojo> loadDataFromJSON3(String jsonFileName) {
        String json;
        ArrayList<IrregularVerbsPojo> list = null;
        json = loadJSONFromAsset(jsonFileName);
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            list = gson.fromJson(json, new TypeToken<List<IrregularVerbsPojo>>() {}.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return list;
    }

    /**
     * Works the same way, with SynAnt elements.
     */
    private ArrayList<SynAnt> loadDataFromJSON4(String jsonFileName) {
        String json;
        ArrayList<SynAnt> list = null;
        json = loadJSONFromAsset(jsonFileName);
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            list = gson.fromJson(json, new TypeToken<List<SynAnt>>() {}.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return list;
    }


}
