/*
 * Starts the Home screen under Robolectric with argument 2 through Tabs, then reads the word list
 * on page 2. It first checks that the list has six rows and that the first row shows its Hindi
 * text. It then types "CUR" into the filter box and checks that one row is left, "curious", so a
 * query in capitals still finds a lower-case word.
 */
package com.brividex.commonwords.frags;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Wordbook tab: every word of all_words.json, narrowed by the filter box. */
@RunWith(RobolectricTestRunner.class)
public class WordbookTabTest {

    @Test
    public void wordsAndFilter() throws Exception {
        Home home = Tabs.home(2);
        ListView list = Tabs.page(home, 2).findViewById(R.id.engList);
        assertEquals(6, list.getAdapter().getCount());
        TextView hindi = list.getChildAt(0).findViewById(R.id.hindiTV);
        assertEquals("tyaagna / chhod dena", hindi.getText().toString());
        EditText filter = Tabs.page(home, 2).findViewById(R.id.filterBox);
        filter.setText("CUR");
        // Idling runs the work that the text change queued on the main looper, so the adapter
        // count is read only after that work has finished.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("curious", ((TextView) list.getChildAt(0).findViewById(R.id.wordTV)).getText().toString());
    }
}
