/*
 * A FrameLayout that creates its one TextView child itself in the constructor used for layout
 * inflation, and fills it with a native ad's headline whenever setNativeAd is called.
 */
package com.brividex.commonwords.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Layout view that shows a loaded native ad's headline.
 */
public class TemplateView extends FrameLayout {
    NativeTemplateStyle styles;
    TextView headline;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * Expects a non-null ad. Each call replaces the previous text, so the same view can be bound
     * to a later ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
    }
}
