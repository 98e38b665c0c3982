/*
 * Feeds push messages to MyFirebaseMessagingService and checks the notification it posts, the
 * PendingIntent behind it and the row it stores in NotificationsDB. It also opens
 * NotificationProcessorActivity with the extras such a tap carries, built by message, and checks
 * each route: show the text, open the link, go to DashboardActivity, wait for an ad, or open
 * directly. Images are fetched from StandInServer, which starts once for the class.
 */
package com.brividex.commonwords.PushNotification;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brividex.commonwords.DB.NotificationsDB;
import com.brividex.commonwords.Declared;
import com.brividex.commonwords.HeldPicture;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.Idle;
import com.brividex.commonwords.R;
import com.brividex.commonwords.StandInServer;
import com.brividex.commonwords.activities.DashboardActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: a push message becomes a notification and a stored row; its tap is routed. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static final String LINK = "https://play.google.com/store/apps/details?id=com.example.words";
    static final String IMAGE = "http://sample-host.example/push.png";

    /**
     * Runs once per class; StandInServer.start returns early if the server's port already answers.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void pushMessagePostsNotificationAndStoresIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the messaging action limited to the app's package proves the manifest declares
        // this service for it.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
        // Robolectric's ActivityManager lists no services unless told, so the messaging service is
        // registered as running before delivery.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyFirebaseMessagingService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        deliver(new RemoteMessage.Builder("x").addData("title", "New words").addData("body", "Five today")
                .addData("link", LINK).addData("image", IMAGE).addData("open_ad", "0").build());

        // Robolectric gives each test a fresh application, so index 0 is this message's
        // notification.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New words", notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is what tapping the notification would send; it is resolved against the
        // manifest to prove the target activity is declared.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationProcessorActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(tap, 0));
        assertEquals(LINK, tap.getStringExtra("link"));
        assertEquals("0", tap.getStringExtra("open_ad"));
        assertNull(tap.getStringExtra("direct_open"));
        // fetchNoti is expected to return title, body, link and image in that order.
        assertArrayEquals(new String[]{"New words", "Five today", LINK, IMAGE}, new NotificationsDB(app).fetchNoti());
    }

    @Test
    public void pushWithoutPictureStillPostsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only title and body are given, so delivery must cope with no link, image or open_ad.
        deliver(new RemoteMessage.Builder("x").addData("title", "No picture").addData("body", "Five today").build());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("No picture", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("No picture", new NotificationsDB(app).fetchNoti()[0]);
    }

    @Test
    public void tapShowsMessageOpensLinkAndBackGoesHome() throws Exception {
        // The title arrives as markup, and the screen must show its text without the tags.
        NotificationProcessorActivity activity = Declared.activity(NotificationProcessorActivity.class,
                message("<b>New words</b>", LINK, null, IMAGE, null)).setup().get();
        assertEquals("New words", text(activity, R.id.textViewTitle));
        assertEquals("Five today", text(activity, R.id.textViewContent));
        ImageView image = activity.findViewById(R.id.imageViewNoti);
        Idle.until(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        // Open must start an ACTION_VIEW for the link and finish this screen.
        activity.findViewById(R.id.buttonOpen).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        assertTrue(activity.isFinishing());

        // Back from a plain message opens Home and finishes.
        activity = Declared.activity(NotificationProcessorActivity.class, message("Hi", LINK, null, null, null)).setup().get();
        activity.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenOpensBeforeItsPictureArrives() throws Exception {
        HeldPicture picture = new HeldPicture();
        // The title is checked before picture.release(), so setup must not wait for the picture.
        NotificationProcessorActivity activity = Declared.activity(NotificationProcessorActivity.class,
                message("Hi", LINK, null, picture.url(), null)).setup().get();
        assertEquals("Hi", text(activity, R.id.textViewTitle));
        picture.release();
        ImageView image = activity.findViewById(R.id.imageViewNoti);
        Idle.until(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void adThatFailsToLoadStillShowsMessage() {
        NotificationProcessorActivity activity = Declared.activity(NotificationProcessorActivity.class,
                message("Quiz", LINK, null, null, "1")).create().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Reads the private adListener field of mInterstitialAd1 and fires a failed load with an
        // empty LoadAdError; the dialog must close and the message appear.
        ReflectionHelpers.<AdListener>getField(activity.mInterstitialAd1, "adListener").onAdFailedToLoad(new LoadAdError());
        assertFalse(progress.isShowing());
        assertEquals("Quiz", text(activity, R.id.textViewTitle));
    }

    @Test
    public void routesDashboardAdAndDirectOpen() {
        // A link of "openDashboard" goes to DashboardActivity even with open_ad "1", and the
        // screen finishes.
        NotificationProcessorActivity activity = Declared.activity(NotificationProcessorActivity.class,
                message("Hi", "openDashboard", null, null, "1")).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With a real link and open_ad "1", the message stays hidden while the ad dialog is up.
        // Clicking the second child of the dialog's root layout must dismiss it and show the
        // message.
        activity = Declared.activity(NotificationProcessorActivity.class, message("Quiz", LINK, null, null, "1")).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotEquals("Quiz", text(activity, R.id.textViewTitle));
        ViewGroup adLayout = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        adLayout.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Quiz", text(activity, R.id.textViewTitle));

        // direct_open "1" opens the link at once, with no title, and finishes.
        activity = Declared.activity(NotificationProcessorActivity.class, message(null, LINK, "1", null, null)).setup().get();
        assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nullExtrasKeepBodyAndOpenDoesNothing() {
        // With every extra null but body, the body must still show, no toast may appear, and Open
        // must start nothing.
        NotificationProcessorActivity activity = Declared.activity(NotificationProcessorActivity.class,
                message(null, null, null, null, null)).setup().get();
        assertEquals("Five today", text(activity, R.id.textViewContent));
        assertNull(ShadowToast.getLatestToast());
        activity.findViewById(R.id.buttonOpen).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * The handler runs on its own thread while Idle.until keeps draining the main looper, so
     * main-thread work it posts can run. The wait ends when the thread dies, or after Idle's 150
     * rounds of 100 ms.
     */
    private static void deliver(RemoteMessage message) throws InterruptedException {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.start();
        Idle.until(() -> !worker.isAlive());
    }

    /**
     * Body is always "Five today"; a null argument is stored as a null extra, so getStringExtra
     * returns null for it.
     */
    private static Intent message(String title, String link, String directOpen, String image, String openAd) {
        return new Intent(RuntimeEnvironment.getApplication(), NotificationProcessorActivity.class).putExtra("body", "Five today")
                .putExtra("title", title).putExtra("link", link).putExtra("direct_open", directOpen)
                .putExtra("image", image).putExtra("open_ad", openAd);
    }

    private static String text(NotificationProcessorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
