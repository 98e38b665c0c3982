/*
 * Static helpers that restyle an activity's window and toolbar: a status bar colour taken from a
 * colour resource, dark status bar icons, and a colour filter over menu and overflow icons. Each
 * window call is skipped below the API level that introduced it, so callers need no version checks
 * of their own.
 */
package com.brividex.commonwords.Utility;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

/**
 * Status bar and toolbar icon colouring.
 */
public class Tools {

    public static void setSystemBarColor(Activity act, int color) {
        // color is a resource id resolved through the activity's resources. The
        // draw-system-bar-backgrounds flag must be set and translucent status cleared, or
        // setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(act.getResources().getColor(color));
        }
    }

    /**
     * Dark status bar icons, for a light status bar colour.
     */
    public static void setSystemBarLight(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = act.getWindow().getDecorView();
            // ORs the light-status-bar flag into the current visibility bits, so flags already set
            // elsewhere are kept.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void changeMenuIconColor(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            // Items without an icon are skipped rather than failing.
            if (drawable == null) continue;
            // mutate gives this drawable its own state, so the filter doesn't also tint other uses
            // of the same icon resource that share its constant state.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void changeOverflowMenuIconColor(Toolbar toolbar, int color) {
        Drawable drawable = toolbar.getOverflowIcon();
        if (drawable == null) return;
        drawable.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
