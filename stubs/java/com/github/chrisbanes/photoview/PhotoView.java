// Stand-in for chrisbanes' PhotoView, not the original library: a plain ImageView (no zoom) that
// the image dialogs load into.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
