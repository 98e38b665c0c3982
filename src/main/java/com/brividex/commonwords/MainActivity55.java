/*
 * Lists the categories belonging to one of four topics. onCreate maps the "cat" string extra to a
 * TYPE_NAME of "SMS", "QUOTES", "POEMS" or "TIPS", and doTask filters the RECORDS array of
 * databases/cat.json down to that type off the main thread. onPostExecute binds the matching rows
 * to an RVAdapter on the parallax list, and tapping one opens ContentAct with its category id as
 * "cat". A topic outside these four starts no load, so the list gets no adapter.
 */
package com.brividex.commonwords;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brividex.commonwords.models.CatModel;
import com.southernbox.parallaxrecyclerview.ParallaxRecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity55 extends AppCompatActivity {
    String jsonString = "";
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    ArrayList<CatModel> arrayList;
    ParallaxRecyclerView parallaxRecyclerView;
    String topic = "";
    String topics[] = new String[]{
            "Love Messages",
            "Love Quotes",
            "Love Poems",
            "Love Tips"};
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        Intent i = getIntent();
        topic = i.getStringExtra("cat");

        switch (topic) {
            case "Love Messages":
                type = "SMS";
                doTask(type);
                break;
            case "Love Quotes":
                type = "QUOTES";
                doTask(type);
                break;
            case "Love Poems":
                type = "POEMS";
                doTask(type);
                break;
            case "Love Tips":
                type = "TIPS";
                doTask(type);
                break;
        }
    }

    private void doTask(final String cat) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                arrayList = new ArrayList<>();

                jsonString = loadJSONFromAsset();
                try {
                    String json = loadJSONFromAsset();
                    jsonObject = new JSONObject(json);
                    jsonArray = jsonObject.getJSONArray("RECORDS");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Comparison ignores case, so a record typed "sms" still matches "SMS".
                        if (jsonArray.getJSONObject(i).getString("TYPE_NAME").equalsIgnoreCase(cat)) {
                            // Only ID and CATEGORY_NAME are kept for each matching record; a
                            // record missing either key throws JSONException and ends the loop.
                            arrayList.add(new CatModel(jsonArray.getJSONObject(i).getInt("ID"),
                                    jsonArray.getJSONObject(i).getString("CATEGORY_NAME")));

                        }
                    }

                } catch (JSONException e) {
                    // After a parse failure the list keeps the rows added before it, possibly
                    // none, and the adapter is still built from it.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                parallaxRecyclerView = findViewById(R.id.rv);
                RVAdapter rvAdapter = new RVAdapter(arrayList, MainActivity55.this);
                rvAdapter.setItemClickListener(new RVAdapter.ClickListener() {
                    @Override
                    public void itemclicked(View v, int pos) {
                        // pos indexes the same list passed to the adapter, so the clicked row and
                        // the id sent on always belong together.
                        startActivity(new Intent(MainActivity55.this, ContentAct.class).putExtra("cat", arrayList.get(pos).getCATEGORY_ID()));
                    }
                });
                parallaxRecyclerView.setAdapter(rvAdapter);
            }
        }.execute();

    }

    public void logger(String message) {
        Log.i("set", message);
    }

    /**
     * Same whole-asset read as in the category screen, returning null if the asset cannot be
     * opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("databases/cat.json");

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


}
