/*
 * Tests the Word List tab (Home tab 1), a RecyclerView of five-word sets read from the
 * common_words.json asset. The first test compares the item count and the first card with the
 * asset, toggles the heart against DBHelper's favourites, and shares the card. It then refreshes
 * twenty times to see the first word change. The second test binds RRAdapter directly to a
 * hand-made set to show how an entry splits into word and meaning.
 */
package com.brividex.commonwords.frags;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brividex.commonwords.DB.DBHelper;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;
import com.brividex.commonwords.RRAdapter;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Word List tab: shuffled five-word sets from common_words.json, the favourite heart, share, refresh. */
@RunWith(RobolectricTestRunner.class)
public class WordListTabTest {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int heart(View card) {
        // The heart's state is identified by the drawable resource it was created from.
        return shadowOf(((ImageView) card.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void setsHeartShareAndRefresh() throws Exception {
        Home home = Tabs.home(1);
        View page = Tabs.page(home, 1);
        RecyclerView rv = page.findViewById(R.id.rv);
        String json;
        try (InputStream in = home.getAssets().open("data/common_words.json")) {
            json = new String(in.readAllBytes(), "UTF-8");
        }
        // Splitting on the "id" key gives one more piece than there are sets: two ids give three
        // pieces, so the count is 2.
        assertEquals(json.split("\"id\"").length - 1, rv.getAdapter().getItemCount());
        View card = rv.getChildAt(0);
        assertEquals("Set 1", text(card, R.id.tvSet));
        // The word view ends in " - ", so removing that leaves the bare word. The asset must
        // contain the word, a space and the meaning as one quoted string.
        String word = text(card, R.id.tvEngWord1).replace(" - ", "");
        assertTrue(json.contains("\"" + word + " " + text(card, R.id.tvHinWordMean1) + "\""));

        // heare is shown with no favourite and hearf once the set is a favourite. The stored
        // favourite starts with the word and a space.
        assertEquals(R.drawable.heare, heart(card));
        card.findViewById(R.id.ivLike).performClick();
        assertEquals(R.drawable.hearf, heart(card));
        assertTrue(DBHelper.getFavs(home).get(0).getWord1().startsWith(word + " "));
        card.findViewById(R.id.ivLike).performClick();
        assertEquals(R.drawable.heare, heart(card));
        assertTrue(DBHelper.getFavs(home).isEmpty());

        card.findViewById(R.id.ivShare).performClick();
        Tabs.assertSharedImage(home, null);

        SwipeRefreshLayout swiper = page.findViewById(R.id.swiper);
        Set<String> firstWords = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            swiper.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) Tabs.fragment(home, 1)).onRefresh();
            shadowOf(getMainLooper()).idle();
            assertFalse(swiper.isRefreshing());
            firstWords.add(text(rv.getChildAt(0), R.id.tvEngWord1));
        }
        // Over twenty refreshes the first card's word must change at least once, which shows the
        // sets are reordered on refresh.
        assertTrue(firstWords.size() > 1);
    }

    @Test
    public void entrySplitsIntoWordAndMeaning() throws Exception {
        Home home = Tabs.home(1);
        // An entry splits at its first space: the first word gets " - " appended and the rest
        // becomes the meaning. An entry with no space shows the whole text in both views, as
        // "alone" shows.
        ArrayList<CommonWordsPojo> sets = new Gson().fromJson("[{\"id\": 9, \"word1\": \"brave bold and daring\","
                + " \"word2\": \"alone\", \"word3\": \"a b\", \"word4\": \"c d\", \"word5\": \"e f\"}]",
                new TypeToken<ArrayList<CommonWordsPojo>>() { }.getType());
        RRAdapter adapter = new RRAdapter(sets, home);
        RecyclerView rv = Tabs.page(home, 1).findViewById(R.id.rv);
        // The holder is created and bound directly, with the tab's RecyclerView as parent, so no
        // layout pass is needed to read its views.
        RRAdapter.ListItem item = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(item, 0);
        assertEquals("brave - ", text(item.itemView, R.id.tvEngWord1));
        assertEquals("bold and daring", text(item.itemView, R.id.tvHinWordMean1));
        assertEquals("alone - ", text(item.itemView, R.id.tvEngWord2));
        assertEquals("alone", text(item.itemView, R.id.tvHinWordMean2));
    }
}
