// Stand-in for alexvasilkov's foldable-layout FoldableListLayout, not the original library: a
// ListView (no folding) that shows its adapter's views.
package com.alexvasilkov.foldablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FoldableListLayout extends ListView {

    public FoldableListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
