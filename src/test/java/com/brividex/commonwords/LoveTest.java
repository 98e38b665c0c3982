/*
 * Drives Main3Activity and UnfoldedAct, both opened with the "cat" extra 1173, against the app's
 * love.db. Each test waits for the list to fill, compares the row texts with ENTRIES, taps hearts
 * and reads the FAVOURITE column back with fav, then checks the share with assertShared. Taps go
 * through click, which drains the main looper so a tap's posted work has run before the next
 * assertion.
 */
package com.brividex.commonwords;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 and 22: Main3Activity and UnfoldedAct show a category's love.db entries, toggle favourites and share. */
@RunWith(RobolectricTestRunner.class)
public class LoveTest {

    /**
     * Kept in List.toString form, with brackets and ", " separators, because it is compared with
     * the toString of the list that CategoriesTest.texts fills from the rows.
     */
    static final String ENTRIES = "[The clock moves slowly when you are not here., "
            + "I miss your voice more than words can say., Distance means little when someone means so much.]";

    /**
     * Runs before every test, so each one starts from the state FileProviderRoots.forget() leaves,
     * whatever an earlier test shared.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    /**
     * Opens love.db by path with flags 0, which is read-write, and reads FAVOURITE for this ID.
     * longForQuery takes the first column of the first row and throws if no row matches; closing
     * the handle means each call reads afresh.
     */
    static long fav(Activity activity, int id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("love.db").getPath(), null, 0);
        long fav = DatabaseUtils.longForQuery(db, "SELECT FAVOURITE FROM LOVE_DETAILS WHERE ID=" + id, null);
        db.close();
        return fav;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Takes the next started activity off Robolectric's queue, so each call checks a new start; if
     * nothing was started, chooser is null and the test fails there.
     */
    static void assertShared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void main3ShowsEntriesHeartTogglesFavouriteAndShares() throws Exception {
        // Rows arrive after setup returns, so the test waits, up to about 15 seconds, for a first
        // child.
        Main3Activity activity = Declared.activity(Main3Activity.class,
                new Intent().putExtra("cat", 1173)).setup().get();
        ListView list = activity.findViewById(R.id.foldable_list);
        Idle.until(() -> list.getChildCount() > 0);
        assertEquals(ENTRIES, CategoriesTest.texts(list, new ArrayList<>()).toString());

        // The first row's heart is expected to write LOVE_DETAILS row 7: 1 after one tap, 0 after
        // the second.
        click(list.getChildAt(0).findViewById(R.id.likeIV));
        assertEquals(1, fav(activity, 7));
        click(list.getChildAt(0).findViewById(R.id.likeIV));
        assertEquals(0, fav(activity, 7));
        // After 200 ms more of main-looper time, the adapter is expected to hold two items, not
        // the three of ENTRIES.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, list.getAdapter().getCount());

        click(list.getChildAt(0).findViewById(R.id.cv));
        assertShared(activity);
    }

    @Test
    public void rebuiltRowShowsTheTappedHeart() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(Main3Activity.class, UnfoldedAct.class)) {
            Activity activity = Declared.activity(type, new Intent().putExtra("cat", 1173)).setup().get();
            ListView list = activity.findViewById(type == UnfoldedAct.class ? R.id.list_view : R.id.foldable_list);
            Idle.until(() -> list.getChildCount() > 0);
            ImageView heart = list.getChildAt(1).findViewById(R.id.likeIV);
            click(heart);
            // A view built fresh at position 1, with nothing to reuse, shows whether the heart
            // state lives in the adapter's data: its drawable must come from the same resource as
            // the tapped heart.
            ImageView rebuilt = list.getAdapter().getView(1, null, list).findViewById(R.id.likeIV);
            assertEquals(shadowOf(heart.getDrawable()).getCreatedFromResId(), shadowOf(rebuilt.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void unfoldedShowsEntriesHeartAndDetailCardWithShareFontBackground() throws Exception {
        UnfoldedAct activity = Declared.activity(UnfoldedAct.class,
                new Intent().putExtra("cat", 1173)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        Idle.until(() -> list.getChildCount() > 0);
        assertEquals(ENTRIES, CategoriesTest.texts(list, new ArrayList<>()).toString());

        click(list.getChildAt(1).findViewById(R.id.likeIV));
        assertEquals(1, fav(activity, 8));
        click(list.getChildAt(1).findViewById(R.id.likeIV));
        assertEquals(0, fav(activity, 8));

        // Position 1 picks the second entry, which item_tv must then show; the ID argument 0 is
        // not checked.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(getMainLooper()).idle();
        View details = activity.findViewById(R.id.details_layout);
        TextView text = details.findViewById(R.id.item_tv);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("I miss your voice more than words can say.", text.getText().toString());

        // assertNotSame compares object identity, so two font taps only need to leave a different
        // Typeface instance.
        Typeface before = text.getTypeface();
        click(details.findViewById(R.id.ivChangeFont));
        click(details.findViewById(R.id.ivChangeFont));
        assertNotSame(before, text.getTypeface());
        click(details.findViewById(R.id.ivChangeBackground));
        assertTrue(details.findViewById(R.id.llShare).getBackground() instanceof GradientDrawable);
        click(details.findViewById(R.id.ivShare2));
        assertShared(activity);

        // The first back press only hides the detail card; the second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, details.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
