// Stand-in for alexvasilkov's foldable-layout UnfoldableView, not the original library: unfold
// shows the details view and foldBack hides it, without animation, reporting each step to the
// listener.
package com.alexvasilkov.foldablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;

public class UnfoldableView extends FrameLayout {
    private SimpleFoldingListener listener = new SimpleFoldingListener();
    private View detailsView;
    private boolean unfolding;
    private boolean unfolded;

    public UnfoldableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFoldShading(GlanceFoldShading foldShading) {
    }

    public void setOnFoldingListener(SimpleFoldingListener listener) {
        this.listener = listener;
    }

    /**
     * All four steps run at once inside this call, so isUnfolding is true only while onUnfolding
     * runs. The library's animated unfold keeps it true for the whole animation.
     */
    public void unfold(View coverView, View detailsView) {
        this.detailsView = detailsView;
        unfolding = true;
        listener.onUnfolding(this);
        detailsView.setVisibility(View.VISIBLE);
        unfolding = false;
        unfolded = true;
        listener.onUnfolded(this);
    }

    public void foldBack() {
        listener.onFoldingBack(this);
        detailsView.setVisibility(View.INVISIBLE);
        unfolded = false;
        listener.onFoldedBack(this);
    }

    public boolean isUnfolded() {
        return unfolded;
    }

    public boolean isUnfolding() {
        return unfolding;
    }

    public static class SimpleFoldingListener {
        public void onUnfolding(UnfoldableView unfoldableView) {
        }

        public void onUnfolded(UnfoldableView unfoldableView) {
        }

        public void onFoldingBack(UnfoldableView unfoldableView) {
        }

        public void onFoldedBack(UnfoldableView unfoldableView) {
        }
    }
}
