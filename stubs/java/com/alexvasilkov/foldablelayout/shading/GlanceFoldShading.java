// Stand-in for alexvasilkov's foldable-layout GlanceFoldShading, not the original library: the
// stand-in UnfoldableView draws no fold, so the glance picture is not used.
package com.alexvasilkov.foldablelayout.shading;

import android.graphics.Bitmap;

public class GlanceFoldShading {

    public GlanceFoldShading(Bitmap glance) {
    }
}
