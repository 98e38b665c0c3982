/*
 * Shared helpers for this package's tab tests. home() launches SplashScreen, advances the looper
 * one second, and starts Home from the intent the splash screen produced, then selects a tab.
 * show() sets the ViewPager item and drains the looper. fragment() and page() reach a tab's
 * fragment and view through the pager's adapter. assertSharedImage() inspects the next started
 * chooser.
 */
package com.brividex.commonwords.frags;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brividex.commonwords.Declared;
import com.brividex.commonwords.FileProviderRoots;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;
import com.brividex.commonwords.activities.SplashScreen;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;


import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does (SplashScreen, then Home) and opens one of Home's tabs. */
class Tabs {

    static Home home(int tab) throws Exception {
        FileProviderRoots.forget();
        Activity splash = Declared.activity(SplashScreen.class, new Intent()).setup().get();
        // One second of looper time lets the splash screen start Home. That started intent is then
        // used to build Home, so Home gets the same intent the splash screen sends.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home home = Declared.activity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        show(home, tab);
        return home;
    }

    static void show(Home home, int tab) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(tab);
        shadowOf(getMainLooper()).idle();
    }

    static Fragment fragment(Home home, int tab) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // page() calls getView on this fragment, so callers select the tab with show() first.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab);
    }

    static View page(Home home, int tab) {
        return fragment(home, tab).getView();
    }

    /**
     * Reads the last started chooser and requires its wrapped send intent to carry a stream. It
     * then compares the intent's package with the expected value, where null means no package was
     * set.
     */
    static void assertSharedImage(Activity activity, String whatsApp) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(whatsApp, send.getPackage());
    }
}
