/*
 * Walks Home's tabs 3 to 10, each showing a ListView of entries. It checks the actions on each
 * tab's first row and each tab's filter box. Tabs.home starts the app and Tabs.show switches the
 * pager. Row buttons are pressed through click(), which handles both the two-column and one-column
 * button ids.
 */
package com.brividex.commonwords.frags;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brividex.commonwords.Adapters.ThreeColAdapter;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.IrregularVerbsPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The eight list tabs: their JSON lists, per row copy, share image, save image and speak, and their filter boxes. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

    /**
     * The expected first row of tabs 3 to 10 in order: tab 3 uses index 0 and tab 10 uses index 7.
     */
    private static final String[] FIRST = {"achieve", "How are you doing today?", "happy", "Accept - to agree to take",
            "Break the ice", "Bibliophile", "Give up", "begin"};

    /**
     * The TwoCol id is tried first and the plain id is used when it is not found. The main looper
     * is then drained so any work the click posted runs.
     */
    private static void click(View row, int twoCol, int oneCol) {
        View button = row.findViewById(twoCol);
        (button != null ? button : row.findViewById(oneCol)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rowsCopyShareAndSpeak() throws Exception {
        Home home = Tabs.home(3);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int tab = 3; tab <= 10; tab++) {
            Tabs.show(home, tab);
            ListView list = Tabs.page(home, tab).findViewById(R.id.engList);
            // The list must hold more than one row, so an empty or single-entry list fails here.
            assertTrue(list.getAdapter().getCount() > 1);
            View row = list.getChildAt(0);
            String first = FIRST[tab - 3];
            click(row, R.id.vocabCopyIMGTwoCol, R.id.vocabCopyIMG);
            // Copy puts the row's first text on the clipboard.
            assertEquals(first, clipboard.getText().toString());
            click(row, R.id.vocabShareIMGTwoCol, R.id.vocabShareIMG);
            Tabs.assertSharedImage(home, null);
            click(row, R.id.vocabSaveIMGTwoCol, R.id.vocabSaveIMG);
            // The last click is checked through speech: the last spoken text must begin with the
            // row's first text, which is also the failure message.
            assertTrue(first, shadowOf(Utilz.textToSpeech).getLastSpokenText().startsWith(first));
            // On tab 6 the spoken text is the first text, a newline, "and ", then the row's
            // expTVTwoCol text.
            if (tab == 6)
                assertEquals(first + "\nand " + ((TextView) row.findViewById(R.id.expTVTwoCol)).getText(),
                        shadowOf(Utilz.textToSpeech).getLastSpokenText());
        }
    }

    @Test
    public void saveImageWithoutStorageFolderReturns() throws Exception {
        // There is no /sdcard here, so no snapshot file can be opened.
        Home home = Tabs.home(3);
        // Declared outside the loop so the last tab's list can be the parent when a
        // ThreeColAdapter row is built below.
        ListView list = null;
        for (int tab = 3; tab <= 10; tab++) {
            Tabs.show(home, tab);
            list = Tabs.page(home, tab).findViewById(R.id.engList);
            View row = list.getChildAt(0);
            View save = row.findViewById(R.id.viewToSaveTwoCol);
            // doTask is looked up by reflection on whichever adapter the tab uses and given the
            // row's snapshot layout, TwoCol id first. The test passes as long as the call returns
            // without throwing.
            list.getAdapter().getClass().getMethod("doTask", LinearLayout.class)
                    .invoke(list.getAdapter(), save != null ? save : row.findViewById(R.id.viewToSave));
        }
        // A ThreeColAdapter row built directly from a single verb triple gets the same button
        // click, covering that adapter as well.
        ArrayList<IrregularVerbsPojo> verbs = new ArrayList<>(Arrays.asList(new IrregularVerbsPojo("go", "went", "gone")));
        click(new ThreeColAdapter(home, verbs).getView(0, null, list), R.id.vocabSaveIMGTwoCol, R.id.vocabSaveIMG);
    }

    @Test
    public void filterMatchesNothingAndClears() throws Exception {
        Home home = Tabs.home(3);
        for (int tab = 3; tab <= 10; tab++) {
            Tabs.show(home, tab);
            ListView list = Tabs.page(home, tab).findViewById(R.id.engList);
            EditText filter = Tabs.page(home, tab).findViewById(R.id.filterBox);
            int all = list.getAdapter().getCount();
            // Upper-casing the expected entry checks that matching ignores case. The filter must
            // narrow the list to exactly that one row.
            filter.setText(FIRST[tab - 3].toUpperCase());
            shadowOf(getMainLooper()).idle();
            assertEquals(FIRST[tab - 3], 1, list.getAdapter().getCount());
            // Text that matches nothing empties the list, and clearing the box restores the
            // original count.
            filter.setText("qqqq");
            assertEquals(0, list.getAdapter().getCount());
            filter.setText("");
            assertEquals(all, list.getAdapter().getCount());
        }
    }
}
