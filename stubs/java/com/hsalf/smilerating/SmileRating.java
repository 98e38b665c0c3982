// Stand-in for hsalf's SmileRating, not the original library: a row of five smileys, each a
// labelled TextView, reporting the tapped one to the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    private OnSmileySelectionListener listener;
    private int selected = -1;

    /**
     * The layout's attrs reach only LinearLayout, so any of the library's own styling attributes
     * set in XML have no effect here, while the library reads them for its faces.
     */
    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            TextView textView = new TextView(context);
            textView.setText(NAMES[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(v -> {
                boolean reselected = selected == smiley;
                selected = smiley;
                listener.onSmileySelected(smiley, reselected);
            });
            addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
