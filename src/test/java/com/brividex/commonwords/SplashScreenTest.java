/*
 * Launches SplashScreen through a launcher intent and checks the "SharedPrefUtils" preferences it
 * fills from the manifest and when it starts Home. Values that are already stored must survive a
 * second start.
 */
package com.brividex.commonwords;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash copies the manifest values on first run only, then opens Home after one second. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Mode 0 is MODE_PRIVATE; this is the same preferences file the splash writes.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("SharedPrefUtils", 0);

    private Activity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Declared.activity(SplashScreen.class, launch).setup().get();
    }

    @Test
    public void firstRunCopiesMetaDataThenOpensHome() {
        Activity splash = start();
        assertEquals("dev2019", prefs.getString(Constants.test_key, null));
        assertEquals("https://sample-host.example/appdata/APPSCRIPTS/fetchCommonWordPostsAPI.php",
                prefs.getString(Constants.url1, null));
        assertEquals("https://sample-host.example/appdata/APPSCRIPTS/UpdateLikeCommonWordsEntryAPI.php",
                prefs.getString(Constants.url2, null));
        assertEquals("http://webapp.sample-host.example/api/data?token=", prefs.getString(Constants.url3, null));
        // At 900 ms nothing has started; 100 ms more, reaching one second, must start Home and
        // finish the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondStartKeepsStoredValues() {
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric queues started activities per application, so the first splash's Home start
        // is cleared before the second splash is checked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // commit writes synchronously, so the changed value is stored before the second start.
        prefs.edit().putString(Constants.url1, "changed").commit();
        Activity splash = start();
        assertEquals("changed", prefs.getString(Constants.url1, null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
