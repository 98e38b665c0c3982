/*
 * Shows a searchable list of idioms that are read from a JSON file in the app's assets. When the
 * view is created, the idioms are parsed with Gson into a master list. A copy of that list backs
 * an IdiomsAdapter on the ListView. Each edit to the filter box rebuilds the copy from the master
 * list and tells the adapter to redraw. The root layout is also kept in a static field that
 * getColay exposes to other code.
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
import com.brividex.commonwords.Adapters.IdiomsAdapter;
import com.brividex.commonwords.Adapters.SynAntAdapter;
import com.brividex.commonwords.Adapters.ThreeColAdapter;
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

public class IdiomsFrag extends Fragment {

    Bundle bundle;
    FirebaseDatabase db;
    DatabaseReference dr;

    EditText filterB;
    ListView lv;
    public static RelativeLayout colay;

    AllWordAdapter adapter;

    ArrayList<IdiomsPojo> arrayListTwoCol;
    /**
     * This is the list the adapter displays. Filtering clears and refills this same object, so the
     * adapter never needs to be given a new list.
     */
    ArrayList<IdiomsPojo> searchResultsTwoCol;

    IdiomsAdapter adapterTwo;

    ThreeColAdapter adapterThreeCol;

    SynAntAdapter adapterSynAnt;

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static field stops it from holding on to a view hierarchy that has already
        // been destroyed.
        colay = null;
    }

    private void initContent(View view) {

        db = FirebaseDatabase.getInstance();

        // The field is static, so it holds the layout of whichever instance created its view last,
        // until onDestroyView clears it.
        colay = view.findViewById(R.id.coordinatorLayout);
        lv = view.findViewById(R.id.engList);
        filterB = view.findViewById(R.id.filterBox);
        arrayListTwoCol = new ArrayList<>();

        // This call must run before the listener below is added, because the filter uses
        // searchResultsTwoCol and adapterTwo, which are created here.
        doTaskFetch(1);

        filterB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole box text is read on every change, so each keystroke filters the full
                // master list again from the start.
                String searchKey=filterB.getText().toString();
                int searchKeyLength = searchKey.length();

                {
                    doTwoCol(searchKey, searchKeyLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Keeps every idiom whose getAa text, lowercased, contains the lowercased key. For example,
     * the key "Leg" matches "Break a leg". An empty key matches every entry, which restores the
     * full list.
     */
    private void doTwoCol(String sk, int skl) {

        searchResultsTwoCol.clear();
        for (int i = 0; i < arrayListTwoCol.size(); i++) {
            String cpAa = arrayListTwoCol.get(i).getAa().toLowerCase();
            // If the key is longer than the entry's text, the entry cannot contain it, so the
            // contains test is skipped.
            if (skl <= cpAa.length())
                if (cpAa.contains(sk.toLowerCase()))
                    searchResultsTwoCol.add(arrayListTwoCol.get(i));
        }
        // The adapter holds the same list object that was just refilled, so this call is enough to
        // redraw the view.
        adapterTwo.notifyDataSetChanged();

    }

    private Context getContextFrag() {
        return getActivity();
    }

    /**
     * Returns null before any instance has created its view, and again after onDestroyView has
     * run.
     */
    public static View getColay() {
        return colay;
    }

    /**
     * Only type 1 does anything, and it loads the idioms. Any other value leaves the list and
     * adapter unset.
     */
    private void doTaskFetch(int type) {
        if(type==1)
        {
            arrayListTwoCol = loadDataFromJSON2("idioms.json");
            // The display list is a separate copy, so clearing it while filtering leaves the
            // master list whole.
            searchResultsTwoCol = new ArrayList<>(arrayListTwoCol);
            adapterTwo = new IdiomsAdapter(getContextFrag(), searchResultsTwoCol);
            lv.setAdapter(adapterTwo);
        }

    }

    // Reads a file from the "data" folder of the assets as a UTF-8 string
    public String loadJSONFromAsset(String jsonFileName) {
        String json = null;
        try {
            InputStream is = getContextFrag().getAssets().open("data" + "/" + jsonFileName);
            // The buffer's size comes from available(), and the stream is then read once into that
            // buffer.
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O error the stack trace is printed and the method returns null instead of
            // throwing.
            return null;

        }
        return json;
    }

    /**
     * Parses the named asset as a JSON array of AllWords objects. If parsing throws, the exception
     * message is shown in an alert dialog and the method returns null.
     */
    private ArrayList<AllWords> loadDataFromJSON(String jsonFileName) {
        String json;
        ArrayList<AllWords> list = null;
        json = loadJSONFromAsset(jsonFileName);
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds AllWords objects rather than maps. Gson creates an ArrayList for a List
            // target, which is why the result fits the ArrayList variable.
            list = gson.fromJson(json, new TypeToken<List<AllWords>>() {}.getType());
        } catch (Exception ex) {
            DialogUtils.alert(getContextFrag(), ex.getMessage());
        }
        return list;
    }

    /**
     * Works the same way as loadDataFromJSON, but the elements are IdiomsPojo. This is the loader
     * that doTaskFetch uses.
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
     * Works the same way, but parses IrregularVerbsPojo elements.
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
     * Works the same way, but parses SynAnt elements.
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
