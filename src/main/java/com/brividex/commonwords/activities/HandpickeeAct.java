/*
 * Shows one topic's entries. The topic name arrives in the "cat" string extra, DBAssetHelper2
 * loads the matching rows synchronously in onCreate, and RVAdapterHPAct receives them together
 * with the display width in pixels.
 */
package com.brividex.commonwords.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.DBAssetHelper2;
import com.brividex.commonwords.R;

/**
 * Lists the hacks1.db entries of the topic named by the "cat" extra.
 */
public class HandpickeeAct extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handpickee);

        // Null when the extra is absent; it is passed to getUserData unchanged.
        String cat = getIntent().getStringExtra("cat");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the display's full pixel width once per onCreate, before the adapter is built.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        recyclerView = findViewById(R.id.rv_handpickee);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RVAdapterHPAct(this, new DBAssetHelper2(this).getUserData(cat), width));
    }
}
