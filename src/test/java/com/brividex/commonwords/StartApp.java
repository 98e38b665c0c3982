/*
 * Runs the app as a launch would: it resolves the manifest's launcher activity, sets it up, lets
 * one second of main-looper time pass, then builds the activity it started. It waits for the first
 * tab's dashboard cards, prints the tab titles and every visible text, and draws the window into
 * target/home.png. Native graphics and fixed qualifiers give real drawing on a fixed screen: at
 * xhdpi one dp is two pixels, so 400dp is 800 px wide.
 */
package com.brividex.commonwords;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as Android would, from the manifest's launcher activity, with the
 * stand-in web server running, and shows what is on the screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is looked up rather than named, so the run follows whatever the manifest
        // declares.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        // The splash posts its next start after one second, so idling exactly that long lets
        // getNextStartedActivity return it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // getPage(0) is the first tab's fragment, whose view holds the dashboard list.
        View firstTab = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        ViewGroup cards = firstTab.findViewById(R.id.recyclerViewDashboard);
        Idle.until(() -> cards.getChildCount() > 0);
        System.out.println("Showing " + home.getClass().getSimpleName());
        StringBuilder tabs = new StringBuilder();
        // Titles are joined with " | ", with no separator before the first; for tabs A and B this
        // prints "A | B".
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            tabs.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        System.out.println("Tabs: " + tabs);
        System.out.println("First tab shows:");
        printTexts(firstTab);
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the saved image covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/home.png");
        // Stopping here ends the server process that start() launched.
        StandInServer.stop();
    }

    /**
     * Depth first: a null or non-visible view ends its whole branch. Only TextViews with text are
     * printed, so empty labels leave no blank lines.
     */
    private static void printTexts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
