/*
 * Robolectric tests that start the category screen and the content screen through their manifest
 * entries, wait until each list has attached rows, and then check item counts, visible texts and
 * the intent a tap produces. The texts helper walks a view tree depth-first and collects every
 * non-empty TextView text in child order, so list order is part of each assertion.
 */
package com.brividex.commonwords;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 and 20: MainActivity55 lists one type's categories from cat.json and opens ContentAct's word sets. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Recurses into a ViewGroup's children in index order. Empty labels are left out, so blank
     * views don't shift the expected lists.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void typeShowsOnlyItsCategoriesAndTapOpensTheirContent() throws Exception {
        MainActivity55 activity = Declared.activity(MainActivity55.class,
                new Intent().putExtra("cat", "Love Messages")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Rows exist only after the adapter is filled and laid out, so the test waits for at least
        // one attached child before counting.
        Idle.until(() -> rv.getChildCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("[Romantic SMS, Good Morning SMS, Miss You SMS]", texts(rv, new ArrayList<>()).toString());

        // Clicks the third row. Its click must start ContentAct carrying that category's numeric
        // id as an int extra, not its name.
        rv.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentAct.class.getName(), next.getComponent().getClassName());
        assertEquals(1173, next.getIntExtra("cat", 0));
    }

    @Test
    public void contentShowsTheWordSets() throws Exception {
        ContentAct activity = Declared.activity(ContentAct.class,
                new Intent().putExtra("cat", 1173)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        Idle.until(() -> rv.getChildCount() > 0);
        assertEquals(6, rv.getAdapter().getItemCount());
        // Only the first row is inspected. Its texts must include the set label, the word with its
        // trailing separator, and the translation.
        List<String> shown = texts(rv.getChildAt(0), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Set 1") && shown.contains("brave - ") && shown.contains("bahadur"));
    }
}
