/*
 * Checks the topic screen against hacks1.db. It also checks that DBAssetHelper2.getRandomHack
 * always pairs a category name with text stored under that same category.
 */
package com.brividex.commonwords;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.activities.HandpickeeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Job 23: HandpickeeAct lists only the named topic's entries from hacks1.db. */
@RunWith(RobolectricTestRunner.class)
public class HandpickeeActTest {

    @Test
    public void showsOnlyTheTopicsEntries() throws Exception {
        HandpickeeAct activity = Declared.activity(HandpickeeAct.class,
                new Intent().putExtra("cat", "Technology")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_handpickee);
        Idle.until(() -> rv.getChildCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Each row must show only the entry text, as its one non-empty TextView.
        assertEquals("[Restart your phone once a week to keep it running smoothly.]",
                CategoriesTest.texts(rv.getChildAt(0), new ArrayList<>()).toString());
    }

    @Test
    public void everyRandomHackIsFromItsNamedCategory() {
        String[] names = {"Food and Drinks", "Genius", "Health and Fitness", "Solutions", "Technology",
                "Money Savers", "Parenting", "Relationship", "Life Tips", "Study Boosters", "Survival",
                "Brainy", "Party"};
        DBAssetHelper2 helper = new DBAssetHelper2(RuntimeEnvironment.getApplication());
        // Opens and closes the helper's database before any rows are stored, so the rows below are
        // written into a database that already exists.
        helper.getReadableDatabase().close();
        for (int i = 0; i < names.length; i++)
            DBManager.storeToDB("A " + names[i] + " hack", "" + (12 + i), RuntimeEnvironment.getApplication());
        for (int i = 0; i < 20; i++) {
            // The result has the form "name@text". Rebuilding the text from the name proves both
            // parts came from the same row, and this is repeated over 20 random draws.
            String[] hack = helper.getRandomHack().split("@");
            assertEquals("A " + hack[0] + " hack", hack[1]);
        }
    }
}
