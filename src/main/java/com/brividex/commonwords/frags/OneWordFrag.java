/*
 * Loads a one-word-substitution list from a JSON file bundled under the assets data folder and
 * shows it in a ListView through OneWordAdapter. The adapter is bound to a separate results list
 * that starts as a copy of the full list and is refilled in place on every keystroke in the filter
 * box. Loading must finish before the text watcher fires, because filtering reads both lists and
 * the adapter. Parse failures are shown in an alert dialog.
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
import com.brividex.commonwords.Adapters.OneWordAdapter;
import com.brividex.commonwords.Adapters.SynAntAdapter;
import com.brividex.commonwords.Adapters.ThreeColAdapter;
import com.brividex.commonwords.R;
import com.brividex.commonwords.models.AllWords;
import com.brividex.commonwords.models.IrregularVerbsPojo;
import com.brividex.commonwords.models.OneWordPojo;
import com.brividex.commonwords.models.SynAnt;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OneWordFrag extends Fragment
{

    ListView lv;
    ThreeColAdapter adapterThreeCol;
    OneWordAdapter adapterTwoCol;
    AllWordAdapter adapterAllWords;
    SynAntAdapter adapterSynAnt;
    ArrayList<OneWordPojo> arrayListTwoCol, searchResultsTwoCol;
    EditText filterB;
    int TopicLearn=0;
    FirebaseDatabase db;
    DatabaseReference dr;
    Bundle bundle;
    /**
     * Static, so getColay can return the layout from the most recently created view; it is null
     * until initContent runs.
     */
    public static RelativeLayout colay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_english_representer, container, false);
        initContent(root);
        return root;
    }

    /**
     * doTaskFetch runs before the text watcher is attached, so searchResultsTwoCol and
     * adapterTwoCol exist by the time doTwoCol can be called.
     */
    private void initContent(View root) {
        db=FirebaseDatabase.getInstance();
        colay=(RelativeLayout) root.findViewById(R.id.coordinatorLayout);
        lv=(ListView) root.findViewById(R.id.engList);
        filterB = (EditText)root.findViewById(R.id.filterBox);
        arrayListTwoCol = new ArrayList<>();
        doTaskFetch(1);
        filterB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Reads the whole box text on each change and refilters from the full list, so
                // deleting characters widens the results again.
                String text = filterB.getText().toString();
                int textLength = text.length();
                doTwoCol(text,textLength);

            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
    }

    /**
     * Clears and refills searchResultsTwoCol in place, because the adapter was built on that exact
     * list object. Matching is a case-insensitive substring test on getAa, so "ist" keeps
     * "Atheist". An empty query matches every entry, since every string contains "".
     */
    private void doTwoCol(String text, int textLength) {
        searchResultsTwoCol.clear();
        for (int i = 0; i < arrayListTwoCol.size(); i++) {
            String entry = arrayListTwoCol.get(i).getAa().toLowerCase();
            // Entries shorter than the query cannot contain it, so they are skipped before the
            // substring test.
            if (textLength <= entry.length()) {
                if(entry.contains(text.toLowerCase()))
                {

                    searchResultsTwoCol.add(arrayListTwoCol.get(i));

                }
            }
        }
        // The adapter is only told its list changed; no new adapter is created.
        adapterTwoCol.notifyDataSetChanged();
    }

    public static View getColay() {
        return colay;
    }


    /**
     * Only type 1 is handled; it loads the list, copies it into the results list, and attaches the
     * adapter.
     */
    private void doTaskFetch(int type) {
        if(type==1) {
            arrayListTwoCol = loadDataFromJSON2("one_word_substitution.json");
            // A copy is made so filtering never removes entries from arrayListTwoCol, which stays
            // the full source for every search.
            searchResultsTwoCol = new ArrayList<>(arrayListTwoCol);
            adapterTwoCol = new OneWordAdapter(getContextFrag(), searchResultsTwoCol);
            lv.setAdapter(adapterTwoCol);
        }
    }


    /**
     * Reads the whole asset under data/ into a buffer sized by available() and decodes it as
     * UTF-8. It returns null on IOException.
     */
    public String loadJSONFromAsset(String jsonfile) {
        String json = null;
        try {

            InputStream is = getContextFrag().getAssets().open("data/"+jsonfile);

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
     * Each loader reads the asset, parses it with a TypeToken for its element type, and returns
     * the list. On a parse exception it shows an alert and returns null.
     */
    private ArrayList<AllWords> loadDataFromJSON(String path) {
        String json = loadJSONFromAsset(path);
        ArrayList<AllWords>  list=null;
        Gson gson = null;
        try {
            gson = new GsonBuilder().create();
            Type listType = new TypeToken<List<AllWords>>() {}.getType();
            list = gson.fromJson(json, listType);
        }
        catch (Exception ex){
            DialogUtils.alert(getContextFrag(),ex.getMessage());
        }
        return list;
    }
    /**
     * The only loader used here: doTaskFetch calls it for the one-word-substitution file. A null
     * JSON string leads Gson to return null rather than throw.
     */
    private ArrayList<OneWordPojo> loadDataFromJSON2(String path) {
        String json = loadJSONFromAsset(path);
        ArrayList<OneWordPojo> list=null;
        Gson gson = null;
        try {
            gson = new GsonBuilder().create();
            Type listType = new TypeToken<List<OneWordPojo>>() {}.getType();
            list = gson.fromJson(json, listType);
        }
        catch (Exception ex){
            DialogUtils.alert(getContextFrag(),ex.getMessage());
        }
        return list;
    }
    private ArrayList<IrregularVerbsPojo> loadDataFromJSON3(String path) {
        String json = loadJSONFromAsset(path);
        ArrayList<IrregularVerbsPojo> list=null;
        Gson gson = null;
        try {
            gson = new GsonBuilder().create();
            Type listType = new TypeToken<List<IrregularVerbsPojo>>() {}.getType();
            list = gson.fromJson(json, listType);
        }
        catch (Exception ex){
            DialogUtils.alert(getContextFrag(),ex.getMessage());
        }
        return list;
    }
    private ArrayList<SynAnt> loadDataFromJSON4(String path) {
        String json = loadJSONFromAsset(path);
        ArrayList<SynAnt> list=null;
        Gson gson = null;
        try {
            gson = new GsonBuilder().create();
            Type listType = new TypeToken<List<SynAnt>>() {}.getType();
            list = gson.fromJson(json, listType);
        }
        catch (Exception ex){
            DialogUtils.alert(getContextFrag(),ex.getMessage());
        }
        return list;
    }

    private Context getContextFrag() {
        return getActivity();
    }
}
