/*
 * Shows a fixed set of twelve topic names in a two-column grid. Tapping a tile starts
 * HandpickeeAct with the tapped topic's name in the "cat" extra. The grid adapter also receives
 * the screen width, read from the display metrics.
 */
package com.brividex.commonwords.frags;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.R;
import com.brividex.commonwords.activities.HandpickeeAct;

import java.util.ArrayList;
import java.util.Arrays;

public class FragHandpicked extends Fragment {
    RecyclerView recyclerView;
    ArrayList<String> data = new ArrayList<>();
    /**
     * The array order is the grid order and also decides which topic each position opens.
     */
    String[] topic = {"Technology", "Brainy", "Health & Fitness", "Money Savers",
            "Food & Drinks", "Survival", "Life Tips", "Solutions", "Extras", "Party",
            "College Hacks", "Holiday Hacks"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handpicked_lay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the field list, so each view creation on the same fragment instance shows the
        // twelve topics once.
        data = new ArrayList<String>(Arrays.asList(topic));

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_handpicked);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Two columns, so the twelve topics fill six rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);

        RVAdapterHandpicked adapter = new RVAdapterHandpicked(getActivity(), data, width);

        adapter.setItemClickListener(new RVAdapterHandpicked.ClickListener() {
            @Override
            public void itemclicked(View v, int position) {
                // The topic is looked up in the data field when the tile is clicked. For example,
                // position 2 sends "Health & Fitness".
                startActivity(new Intent(getActivity(), HandpickeeAct.class).putExtra("cat", data.get(position)));
            }
        });

        recyclerView.setAdapter(adapter);
    }
}
