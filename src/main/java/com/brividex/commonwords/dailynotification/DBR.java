/*
 * On boot completion, schedules a repeating alarm that broadcasts to AlarmRec starting now and
 * about every 12 hours, then saves a "not_first_time3" flag as true in shared preferences.
 */
package com.brividex.commonwords.dailynotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.techpurush.commonandroidutility.SharedPrefUtils;

import java.util.Calendar;

public class DBR extends BroadcastReceiver
{


    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action do nothing.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            PendingIntent pendingIntent = null;
            Intent intent1 = new Intent(context, AlarmRec.class);
            // Request code 0 with no flags gives the same PendingIntent identity on every boot, so
            // the system replaces an earlier alarm for it instead of adding another.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
            // Inexact timing lets the system batch the alarm, so the firing
            // times drift.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // repeat every 12 hours
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),
                    AlarmManager.INTERVAL_HALF_DAY, pendingIntent);

            SharedPrefUtils.saveData(context, "not_first_time3", true);

        }
    }

}
