/*
 * Shows a full-screen list of common-word entries loaded from a JSON file bundled in the app's
 * assets. onCreate reads the int extra "cat" and calls doTask. The background step of doTask reads
 * assets/data/common_words.json, and Gson turns it into a list of CommonWordsPojo. The UI-thread
 * step then hands that list to an RRAdapter on the ParallaxRecyclerView with id rv. The arrayList
 * field carries the list between the two steps, and it can be null if the asset can't be read or
 * parsed.
 */
package com.brividex.commonwords;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.southernbox.parallaxrecyclerview.ParallaxRecyclerView;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentAct extends AppCompatActivity {
    String jsonString = "";
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    DBAssetHelper dbAssetHelper;
    ArrayList<CommonWordsPojo> arrayList;
    int topic = 0;
    ParallaxRecyclerView parallaxRecyclerView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main);
        // getExtras() must return non-null here, and getInt yields 0 when the "cat" key is absent.
        this.topic = getIntent().getExtras().getInt("cat");
        doTask(topic);
    }

    /**
     * Returns the whole asset text decoded as UTF-8. If the file can't be opened or read, it
     * prints the stack trace and returns null.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = this.getContext().getAssets().open("data/" + fileName);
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

    private ArrayList<CommonWordsPojo> loadDataFromJSON(String fileName) {
        String json = this.loadJSONFromAsset(fileName);
        ArrayList<CommonWordsPojo> retval = null;
        try {
            Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the generic List<CommonWordsPojo> type that
            // erasure would otherwise lose. On a parse failure the exception message is shown in a
            // dialog and null is returned.
            retval = gson.fromJson(json, new TypeToken<List<CommonWordsPojo>>() {
            }.getType());
        } catch (Exception exception) {
            DialogUtils.alert(getContext(), exception.getMessage());
        }

        return retval;
    }

    String topics [];
    String type = "";
    {
        topics = new String[] {"Love Messages", "Love Quotes", "Love Poems", "Love Tips"};
    }

    private void doTask(final int topic) {
        dbAssetHelper = new DBAssetHelper(ContentAct.this);
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so the view
        // lookup and adapter binding happen only after loading has finished.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                arrayList = new ArrayList<>();
                try {
                    arrayList = loadDataFromJSON("common_words.json");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                parallaxRecyclerView = (ParallaxRecyclerView) findViewById(R.id.rv);
                RRAdapter adapter = new RRAdapter(arrayList, ContentAct.this);
                parallaxRecyclerView.setAdapter(adapter);
            }
        }.execute();
    }

    private Activity getContext() {
        return this;
    }
}
