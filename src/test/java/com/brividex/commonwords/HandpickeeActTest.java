package com.brividex.commonwords;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.activities.HandpickeeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("[Restart your phone once a week to keep it running smoothly.]",
                CategoriesTest.texts(rv.getChildAt(0), new ArrayList<>()).toString());
    }
}
