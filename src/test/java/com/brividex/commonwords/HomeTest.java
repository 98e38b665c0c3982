/*
 * Robolectric tests for the Home screen, each starting it through Declared and idling the main
 * looper so posted work runs. They cover the toolbar menu and tab pager, the first-run alarm, the
 * delayed unlock offer and purchase flow, stored push messages shown as dialogs, the favourites
 * dialog, sharing, and the back-button rating dialog. A local server is started once for the
 * class, and FileProvider's cached roots are cleared before each test.
 */
package com.brividex.commonwords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brividex.commonwords.DB.DBHelper;
import com.brividex.commonwords.DB.NotificationsDB;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.activities.SearchSuggestionRed;
import com.brividex.commonwords.dailynotification.AlarmRec;
import com.hsalf.smilerating.SmileRating;
import com.techpurush.commonandroidutility.SharedPrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 8, 9, 10 and 11: Home, its menu, the favourites, buy and rating dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Plain http, matching the URI the rating dialog opens, unlike the https store page the rate
     * menu item opens.
     */
    private static final String PLAY = "http://play.google.com/store/apps/details?id=com.example.commonwords";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test in the class, so every Home started below can reach the local
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Each test shares into a fresh cache folder, and stale cached roots would make the provider
     * reject the new file.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    /**
     * setup drives the activity through create, start, resume and visible. Idling afterwards runs
     * anything Home posted during those steps.
     */
    private Home start() {
        Home home = Declared.activity(Home.class, new Intent()).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /**
     * Triggers a toolbar item as a tap would, then lets posted work run, so dialogs and started
     * intents exist before the assertions.
     */
    private void menu(Home home, int id) {
        ((Toolbar) home.findViewById(R.id.bar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the application's shadow, so starts made through any context, dialogs included,
     * are seen. Each call takes one intent off the queue.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeShowsBarAndTabsAndSchedulesWordsAlarmOnFirstRunOnly() {
        Home home = start();
        Toolbar bar = home.findViewById(R.id.bar);
        assertEquals("Favourites", bar.getMenu().findItem(R.id.favorites).getTitle());
        assertEquals(6, bar.getMenu().size());
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals("Mnemonics", pager.getAdapter().getPageTitle(0));
        assertEquals("Irregular Verbs", pager.getAdapter().getPageTitle(10));
        home.findViewById(R.id.fab).performClick();
        assertEquals(SearchSuggestionRed.class.getName(), nextStarted().getComponent().getClassName());

        // The first start must schedule a repeating alarm every 12 hours (12 × 3600 × 1000 =
        // 43,200,000 ms) whose PendingIntent targets AlarmRec.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(12 * 3600 * 1000L, alarm.getIntervalMs());
        assertEquals(AlarmRec.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A second start must leave no new alarm, so first-run state has to persist between the
        // two starts.
        start();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void unlockOfferAfterFiveSecondsAndGrabOfferLeadsToSignIn() throws Exception {
        Home home = start();
        Dialog before = ShadowDialog.getLatestDialog();
        // No new dialog after 4.9 s of fake time but one after 0.1 s more pins the offer to 5 s
        // after start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(before, ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Unlock All", text(offer, R.id.title));
        offer.dismiss();

        menu(home, R.id.buy);
        offer = ShadowDialog.getLatestDialog();
        assertEquals("Grab Offer", text(offer, R.id.btnText));
        // Grab Offer starts a sign-in activity for a result. Returning a cancelled result must
        // show the sign-in error toast.
        offer.findViewById(R.id.bt_action).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertTrue(signIn.intent.getComponent().getClassName().contains("SignIn"));
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There is some issue completing sign in"));

        // Called directly, the payment popup only reports that payment is initializing, and no
        // purchase is recorded.
        home.showPaymentPopup();
        assertEquals("Payment is initializing please wait!", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefUtils.getBooleanData(home, "isPurchased"));
    }

    @Test
    public void purchasedGetsNoOfferAndBuyShowsAlreadyPurchased() {
        // Saved before start, so Home already sees the purchase when it is created: no offer
        // appears after 6 s, and buy shows the purchased dialog with its action button hidden.
        SharedPrefUtils.saveData(app, "isPurchased", true);
        Home home = start();
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(before, ShadowDialog.getLatestDialog());
        menu(home, R.id.buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Already Purchased", text(dialog, R.id.title));
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_action).getVisibility());
    }

    /**
     * Waits for an AlertDialog with this exact title, because other dialogs, such as the unlock
     * offer, may become the latest one meanwhile.
     */
    private AlertDialog pushDialog(String title) throws InterruptedException {
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void lastStoredPushMessageShownAsDialog() throws Exception {
        new NotificationsDB(app).addNoti("Word of the day", "Diligent: hard-working",
                "https://play.google.com/store/apps/details?id=x", "https://sample-host.example/picture.png");
        start();
        AlertDialog dialog = pushDialog("Word of the day");
        assertEquals("Word of the day", shadowOf(dialog).getTitle());
        assertEquals("Diligent: hard-working", shadowOf(dialog).getMessage());
        // The positive button must open the stored link.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=x"), nextStarted().getData());
        // Showing the message removes it from the store, so fetchNoti then finds nothing.
        assertNull(new NotificationsDB(app).fetchNoti());

        // A message with this title is removed without any dialog, so the latest dialog stays the
        // same one as before.
        new NotificationsDB(app).addNoti("New english words added, Check it out", "b", "l", "i");
        Dialog before = ShadowDialog.getLatestDialog();
        start();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(new NotificationsDB(app).fetchNoti());
    }

    @Test
    public void pushDialogDoesNotWaitForItsPictureAndShowsWithoutOne() throws Exception {
        HeldPicture picture = new HeldPicture();
        new NotificationsDB(app).addNoti("Word of the day", "Diligent", "l", picture.url());
        start();
        // The picture is released only after start returns. If Home waited for it during creation,
        // no dialog would appear; here it appears, and the later reply still lands in its
        // ImageView.
        picture.release();
        assertNotNull(((ImageView) shadowOf(pushDialog("Word of the day")).getView()).getDrawable());
        new NotificationsDB(app).deleteNoti();

        // A null picture URL still gives a dialog showing the message.
        new NotificationsDB(app).addNoti("No picture", "Diligent", "l", null);
        start();
        assertEquals("Diligent", shadowOf(pushDialog("No picture")).getMessage());
    }

    @Test
    public void favouritesFromMenuAndPopup() {
        // Marks entries 2 and 4 as favourites; both the menu dialog and the popup dialog must list
        // exactly those two.
        DBHelper.setFav(app, 2);
        DBHelper.setFav(app, 4);
        Home home = start();
        menu(home, R.id.favorites);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvDialog);
        // The dialog's list lays out its rows only after the looper runs.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("begin - ", ((TextView) list.getChildAt(0).findViewById(R.id.tvEngWord1)).getText().toString());
        assertEquals("ancient - ", ((TextView) list.getChildAt(1).findViewById(R.id.tvEngWord1)).getText().toString());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.ivWA).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu items = popup.getMenu();
        assertEquals("Favourites", items.getItem(0).getTitle());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(0));
        Dialog again = ShadowDialog.getLatestDialog();
        // Opening from the popup builds a new dialog rather than reusing the closed one.
        assertNotEquals(dialog, again);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rvDialog)).getChildCount());
    }

    @Test
    public void menuRateTelegramAndShare() {
        Home home = start();
        menu(home, R.id.rate);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.commonwords"), nextStarted().getData());
        menu(home, R.id.telegram);
        assertEquals(Uri.parse("https://telegram.me/example_group"), nextStarted().getData());
        menu(home, R.id.share);
        // A null package means the chooser isn't restricted to one app.
        assertSharesImageAndText(nextStarted(), null);
    }

    /**
     * Checks that a chooser wraps an image send intent carrying the sharing text and the given
     * package restriction. It also checks that the image URI uses the app's provider authority and
     * that the JPEG file was written non-empty.
     */
    private void assertSharesImageAndText(Intent chooser, String toPackage) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.sharingText, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(toPackage, send.getPackage());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brividex.commonwords.provider", image.getAuthority());
        // The path is the external cache dir string with Image.jpg appended directly, with no
        // separator, matching the file name used by the share helper.
        assertTrue(new File(app.getExternalCacheDir() + "Image.jpg").length() > 0);
    }

    @Test
    public void backGoesToFirstTabOrAsksForRating() throws Exception {
        Home home = start();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // From tabs 1 and 2, back returns to tab 0 instead of leaving the screen.
        for (int tab = 1; tab <= 2; tab++) {
            pager.setCurrentItem(tab);
            home.onBackPressed();
            assertEquals(0, pager.getCurrentItem());
        }
        // From tab 3, back keeps the current tab and opens the rating dialog.
        pager.setCurrentItem(3);
        Dialog before = ShadowDialog.getLatestDialog();
        home.onBackPressed();
        assertEquals(3, pager.getCurrentItem());
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotEquals(before, rating);
        ViewGroup smileys = rating.findViewById(R.id.smile_rating);
        // A good rating opens the store page. The rate and share icons work from the same dialog,
        // and the last share is limited to one package.
        smileys.getChildAt(SmileRating.GOOD).performClick();
        assertEquals(Uri.parse(PLAY), nextStarted().getData());
        rating.findViewById(R.id.ivRate).performClick();
        assertEquals(Uri.parse(PLAY), nextStarted().getData());
        rating.findViewById(R.id.ivShare).performClick();
        assertSharesImageAndText(nextStarted(), null);
        rating.findViewById(R.id.ivShareWA).performClick();
        assertSharesImageAndText(nextStarted(), "com.whatsapp");
        // A bad rating only thanks the user and closes the dialog.
        smileys.getChildAt(SmileRating.BAD).performClick();
        assertEquals("Thanks for your feedback!!", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isShowing());

        pager.setCurrentItem(0);
        // Reads Home's private promo list by reflection and waits until loading fills it, so the
        // next rating dialog has promos to show.
        Field loaded = Home.class.getDeclaredField("advertiseModelList");
        loaded.setAccessible(true);
        List<?> promoLinks = (List<?>) loaded.get(home);
        Idle.until(() -> !promoLinks.isEmpty());
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        rating = ShadowDialog.getLatestDialog();
        RecyclerView promos = rating.findViewById(R.id.recyclerViewDialog);
        // The rating dialog must now show four promos.
        assertEquals(4, promos.getChildCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            String name = ((TextView) promos.getChildAt(i).findViewById(R.id.tvAdvertisement)).getText().toString();
            names.add(name);
            promos.getChildAt(i).performClick();
            // Each promo opens a link ending in its name, lower-cased with spaces turned into
            // dashes; for example Word Games ends in promo/word-games.
            assertEquals(Uri.parse("https://ads-backend.example/promo/" + name.toLowerCase().replace(' ', '-')),
                    nextStarted().getData());
        }
        assertEquals(new HashSet<>(Arrays.asList("Word Games", "Quiz Time", "Grammar Tips", "Daily Reading")), names);
        // No closes the dialog and keeps Home open. Yes, from a fresh back press, finishes the
        // activity.
        rating.findViewById(R.id.tvNo).performClick();
        assertFalse(rating.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(home.isFinishing());
    }
}
