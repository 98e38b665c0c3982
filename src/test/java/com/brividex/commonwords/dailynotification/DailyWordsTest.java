/*
 * Covers the daily-words path. An AlarmRec broadcast posts a notification whose text has five
 * lines, and its tap intent opens NotiShowAct for a numbered set. That screen's heart, share and
 * close buttons act on favourites, a shared image and Home. A second test sends BOOT_COMPLETED and
 * checks the repeating alarm that points back at AlarmRec. FileProviderRoots.forget() is called
 * before each test.
 */
package com.brividex.commonwords.dailynotification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.brividex.commonwords.DB.DBHelper;
import com.brividex.commonwords.Declared;
import com.brividex.commonwords.FileProviderRoots;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the daily-words alarm notification, the set it opens, and the alarm set on boot. */
@RunWith(RobolectricTestRunner.class)
public class DailyWordsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    @Test
    public void alarmNotificationOpensItsSetWithHeartShareAndClose() {
        app.sendBroadcast(new Intent(app, AlarmRec.class));
        // The broadcast is delivered on the main looper, so the looper is drained before the
        // notification is read.
        shadowOf(getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification text is split into lines, one per word of the set. The first and fifth
        // lines are compared with the activity's views below.
        String[] lines = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().split("\n");
        assertEquals(5, lines.length);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotiShowAct.class.getName(), tap.getComponent().getClassName());

        // Resolving the tap intent checks that it matches an activity the package manager knows.
        assertNotNull(app.getPackageManager().resolveActivity(tap, 0));
        NotiShowAct activity = Declared.activity(NotiShowAct.class, tap).setup().get();
        // randomIndex is zero-based while the title is one-based, so an index of 4 shows "Set 5".
        assertEquals("Set " + (tap.getIntExtra("randomIndex", -1) + 1), text(activity, R.id.tvSet));
        // Each notification line equals the English word view followed by the meaning view.
        assertEquals(lines[0], text(activity, R.id.tvEngWord1) + text(activity, R.id.tvHinWordMean1));
        assertEquals(lines[4], text(activity, R.id.tvEngWord5) + text(activity, R.id.tvHinWordMean5));

        activity.findViewById(R.id.ivLike).performClick();
        // The first click stores the set as a favourite, saved as the first line with " - "
        // replaced by a space. The second click removes it and leaves the list empty.
        assertEquals(lines[0].replace(" - ", " "), DBHelper.getFavs(app).get(0).getWord1());
        activity.findViewById(R.id.ivLike).performClick();
        assertTrue(DBHelper.getFavs(app).isEmpty());

        activity.findViewById(R.id.ivShare).performClick();
        // Share starts a chooser. Its wrapped ACTION_SEND intent carries a stream URI whose
        // authority is the app's file provider.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.brividex.commonwords.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        activity.findViewById(R.id.ivClose).performClick();
        // Close starts Home with fromNotification set to true and finishes the notification
        // screen.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("fromNotification", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bootSchedulesTheTwelveHourAlarm() {
        // The intent has no component, so it reaches the receivers registered for BOOT_COMPLETED.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 43200000 ms is 12 × 60 × 60 × 1000, that is, twelve hours.
        assertEquals(43200000L, alarm.getIntervalMs());
        assertEquals(AlarmRec.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private static String text(NotiShowAct activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
