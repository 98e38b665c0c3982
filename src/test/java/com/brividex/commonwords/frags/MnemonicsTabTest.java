/*
 * Tests the Mnemonics tab (Home tab 0), whose RecyclerView is filled from the server started by
 * StandInServer.start(). cards() waits for the first bound child. card() scrolls so a position is
 * bound before it is read, and click() drains the main looper after each press. Cards up to
 * position 5 have no relOnClick overlay. Pressing the overlay on a later card opens an ad dialog,
 * and closing that dialog hides the overlay and records the position in PremiumItemsDB, so a new
 * Home shows the card open. Other tests make the ad fail, point the data URL at a closed port, or
 * set isPurchased.
 */
package com.brividex.commonwords.frags;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.DB.PremiumItemsDB;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.Idle;
import com.brividex.commonwords.R;
import com.brividex.commonwords.StandInServer;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.Utility.Utilz;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.techpurush.commonandroidutility.SharedPrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The Mnemonics tab: cards from the stand-in server, the lock after the sixth card and its unlock, a failed ad or request. */
@RunWith(RobolectricTestRunner.class)
public class MnemonicsTabTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private static RecyclerView cards(Home home) throws InterruptedException {
        RecyclerView rv = Tabs.page(home, 0).findViewById(R.id.recyclerViewDashboard);
        // The request is asynchronous, so a first child appearing means the adapter has received
        // data.
        Idle.until(() -> rv.getChildCount() > 0);
        return rv;
    }

    private static View card(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for positions not laid out, so the list is
        // scrolled and the looper drained first.
        rv.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View card, int id) {
        card.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void cardsLockAndUnlockThroughTheAd() throws Exception {
        Home home = Tabs.home(0);
        RecyclerView rv = cards(home);
        // Nine cards are expected, positions 0 to 8: two get unlocked below and one stays locked.
        assertEquals(9, rv.getAdapter().getItemCount());
        View first = card(rv, 0);
        assertEquals("Cordial", ((TextView) first.findViewById(R.id.title1)).getText().toString());
        // Tapping the image opens a dialog, and its close button must dismiss it.
        click(first, R.id.image);
        Dialog image = ShadowDialog.getLatestDialog();
        image.findViewById(R.id.ivClose).performClick();
        assertFalse(image.isShowing());
        click(first, R.id.btnTTS);
        assertEquals("Cordial", shadowOf(Utilz.textToSpeech).getLastSpokenText());
        click(first, R.id.btnShare);
        Tabs.assertSharedImage(home, null);
        // The favourite button also shares the image, but its send intent has its package set.
        click(first, R.id.btnFavorite);
        Tabs.assertSharedImage(home, "com.whatsapp");

        // Card 5 is the last card without an overlay, and card 6 is the first locked one.
        assertNull(card(rv, 5).findViewById(R.id.relOnClick));
        View locked = card(rv, 6);
        assertEquals("Candid", ((TextView) locked.findViewById(R.id.title1)).getText().toString());
        click(locked, R.id.image);
        // On a locked card the image opens no new dialog, so the latest dialog is still the one
        // from card 0.
        assertSame(image, ShadowDialog.getLatestDialog());
        unlock(locked, image);
        // Unlocking card 6 stores its position as the string "6".
        assertArrayEquals(new String[]{"6"}, new PremiumItemsDB(home).fetchNoti());
        unlock(card(rv, 7), image);

        // A new Home reads the stored positions back, so cards 6 and 7 stay open while card 8
        // keeps its overlay.
        RecyclerView again = cards(Tabs.home(0));
        assertEquals(View.GONE, card(again, 6).findViewById(R.id.relOnClick).getVisibility());
        assertEquals(View.GONE, card(again, 7).findViewById(R.id.relOnClick).getVisibility());
        assertEquals(View.VISIBLE, card(again, 8).findViewById(R.id.relOnClick).getVisibility());
    }

    /**
     * Presses the overlay, requires a new dialog, finds the view labelled Close by its text and
     * presses it, then expects the overlay to be hidden.
     */
    private static void unlock(View locked, Dialog before) {
        click(locked, R.id.relOnClick);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(before, ad);
        ArrayList<View> close = new ArrayList<>();
        ad.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, locked.findViewById(R.id.relOnClick).getVisibility());
    }

    @Test
    public void failedAdLoadClosesTheWaitAndKeepsTheLock() throws Exception {
        Home home = Tabs.home(0);
        RecyclerView rv = cards(home);
        ((MnemonicVocabsFrag.DashboardAdapter) rv.getAdapter()).mInterstitialAd1 = new InterstitialAd(home) {
            AdListener listener;

            @Override
            public void setAdListener(AdListener adListener) {
                listener = adListener;
            }

            @Override
            public void loadAd(AdRequest adRequest) {
                listener.onAdFailedToLoad(3);
            }
        };
        View locked = card(rv, 6);
        click(locked, R.id.relOnClick);
        // On failure the latest dialog is closed, the overlay stays visible and no position is
        // recorded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.relOnClick).getVisibility());
        assertEquals(0, new PremiumItemsDB(home).fetchNoti().length);
    }

    @Test
    public void failedRequestHidesTheProgressBar() throws Exception {
        Tabs.home(0);
        // Home is started once before the data URL is overwritten. The second Home, the one
        // inspected, then requests from a port with no listener.
        SharedPrefUtils.saveData(RuntimeEnvironment.getApplication(), Constants.url3, "http://127.0.0.1:1/api/data?token=");
        ProgressBar bar = Tabs.page(Tabs.home(0), 0).findViewById(R.id.progBar);
        Idle.until(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
        // The connection error's message is shown as a toast.
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseOpensEveryCard() throws Exception {
        SharedPrefUtils.saveData(RuntimeEnvironment.getApplication(), "isPurchased", true);
        // With isPurchased set, even the last card is bound without an overlay.
        assertNull(card(cards(Tabs.home(0)), 8).findViewById(R.id.relOnClick));
    }
}
