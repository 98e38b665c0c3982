// Stand-in for southernbox's ParallaxRecyclerView, not the original library: a RecyclerView (no
// parallax) that lays its items out in a vertical list by itself.
package com.southernbox.parallaxrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ParallaxRecyclerView extends RecyclerView {

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
