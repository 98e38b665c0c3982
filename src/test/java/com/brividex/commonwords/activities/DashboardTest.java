/*
 * Tests DashboardActivity against StandInServer: posts are fetched from the url1 preference, likes
 * are counted locally and sent to the server, and each card can share, open an image dialog or go
 * back. Before each test the splash runs first so the URLs are stored; then the dashboard opens
 * and the test waits for rows. serverLikes reads the server's count on its own so the tests can
 * wait until a like has arrived.
 */
package com.brividex.commonwords.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.Declared;
import com.brividex.commonwords.FileProviderRoots;
import com.brividex.commonwords.DB.LikedPostDB;
import com.brividex.commonwords.DB.NotificationsDB;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.Idle;
import com.brividex.commonwords.R;
import com.brividex.commonwords.StandInServer;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.models.DashboardContentModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.techpurush.commonandroidutility.SharedPrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard (menu Game): posts from url1 with ad rows, likes sent to url2, share, image dialog, back. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DashboardActivity activity;
    private RecyclerView list;

    /**
     * Runs once for the class; later calls return early if the port already answers.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void open() throws Exception {
        FileProviderRoots.forget();
        // SplashScreenTest shows the splash copying url1 and the other values into preferences;
        // the dashboard reads them from there.
        Declared.activity(SplashScreen.class, new Intent()).setup();
        activity = Declared.activity(DashboardActivity.class, new Intent()).setup().get();
        list = activity.findViewById(R.id.recyclerViewDashboard);
        Idle.until(() -> list.getChildCount() > 0);
    }

    @Test
    public void showsPostsLikesSharesAndGoesBack() throws Exception {
        assertEquals("Word of the day: Diligent", text(card(0), R.id.title1));
        int likes = serverLikes(1);
        assertEquals("" + likes, text(card(0), R.id.txtNrLikes));

        card(0).findViewById(R.id.btnFavorite).performClick();
        assertEquals("" + (likes + 1), text(card(0), R.id.txtNrLikes));
        // The shown count changes at once, but the server's count changes later, so the test polls
        // it.
        Idle.until(() -> serverLikes(1) == likes + 1);
        assertEquals(likes + 1, serverLikes(1));

        card(0).findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Tapping the image opens a dialog that its ivClose button dismisses.
        card(0).findViewById(R.id.image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adRowFollowsTheFifthPostAndEmptyFieldsHide() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Eight rows are expected, with view type 1 only at position 5: posts at 0 to 4, the ad
        // row, then posts at 6 and 7.
        assertEquals(8, adapter.getItemCount());
        for (int i = 0; i < 8; i++)
            assertEquals(i == 5 ? 1 : 0, adapter.getItemViewType(i));
        // Scrolling binds position 1's holder; otherwise card(1) could find none and fail.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, card(1).findViewById(R.id.title2description).getVisibility());
        assertEquals(View.GONE, card(1).findViewById(R.id.title3description).getVisibility());
        assertEquals(View.GONE, card(1).findViewById(R.id.description2).getVisibility());
    }

    @Test
    public void secondLikeTakesItBack() throws Exception {
        int likes = serverLikes(1);
        card(0).findViewById(R.id.btnFavorite).performClick();
        // The first tap records post "1" in LikedPostDB and shows the filled heart; the second
        // removes it, leaves no favourites and shows the outline.
        assertTrue(new LikedPostDB(app).isFav("1"));
        assertEquals(R.drawable.ic_favorite, heart());
        Idle.until(() -> serverLikes(1) == likes + 1);
        card(0).findViewById(R.id.btnFavorite).performClick();
        assertFalse(new LikedPostDB(app).isFav("1"));
        assertTrue(LikedPostDB.getFavs(app).isEmpty());
        assertEquals(R.drawable.ic_favorite_outline, heart());
        assertEquals("" + likes, text(card(0), R.id.txtNrLikes));
        // Waiting for the count to fall back keeps a later test from reading a count this one left
        // changed.
        Idle.until(() -> serverLikes(1) == likes);
        assertEquals(likes, serverLikes(1));
    }

    @Test
    public void failedFetchClosesProgressDialog() throws Exception {
        // Pointing url1 at a path the server does not serve makes the fetch fail: a toast must
        // appear and the progress dialog must close.
        SharedPrefUtils.saveData(app, Constants.url1, "https://sample-host.example/appdata/missing.php");
        Declared.activity(DashboardActivity.class, new Intent()).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        Idle.until(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void backAfterNewWordsMessageOpensHome() {
        // With this message stored in NotificationsDB, back is expected to open Home rather than
        // only finish.
        new NotificationsDB(app).addNoti("New english words added, Check it out", "", "", "");
        activity.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers ask
     * only for bound rows.
     */
    private View card(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int heart() {
        return shadowOf(((ImageButton) card(0).findViewById(R.id.btnFavorite)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sends a fresh GET to url1, passing the stored "CommonWords" value as pass, and parses the
     * JSON list with Gson. It returns the TotalLikes text of the post with this ID as an int; any
     * failure, or no such post, throws IllegalStateException, which also ends an Idle.until poll.
     */
    private int serverLikes(int id) {
        try (InputStreamReader in = new InputStreamReader(
                new URL(SharedPrefUtils.getStringData(app, Constants.url1) + "?pass="
                        + SharedPrefUtils.getStringData(app, "CommonWords")).openStream())) {
            List<DashboardContentModel> posts = new Gson().fromJson(in, new TypeToken<List<DashboardContentModel>>() {
            }.getType());
            for (DashboardContentModel post : posts)
                if (post.getID() == id)
                    return Integer.parseInt(post.getTotalLikes());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No post " + id);
    }
}
