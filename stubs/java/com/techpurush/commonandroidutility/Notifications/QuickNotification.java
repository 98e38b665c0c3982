// Stand-in for com.techpurush's commonandroidutility Notifications.QuickNotification, not the
// original library: builds and posts a real notification through Android's NotificationManager;
// tapping it sends the given Intent.
package com.techpurush.commonandroidutility.Notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class QuickNotification {
    public static final int LARGE_IMAGE_POSITION_RIGHT_WHITE = 1;
    public static final int SMALL_IMAGE_POSITION_RIGHT_WHITE = 2;

    private static final String CHANNEL_ID = "quick_notification";

    public static class WithoutExpansionBuilder {
        Context context;
        Notification.Builder builder;
        int id;

        public WithoutExpansionBuilder addNotificationWithoutExpansion(Context context, String title, String body) {
            this.context = context;
            id = (int) System.currentTimeMillis();
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true);
            return this;
        }

        public WithoutExpansionBuilder setContentTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        public WithoutExpansionBuilder setIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public WithoutExpansionBuilder setSmallPicture(Bitmap bitmap) {
            builder.setLargeIcon(bitmap);
            return this;
        }

        // Android itself places the small picture (the large icon) on the right.
        public WithoutExpansionBuilder setSmallPicturePosition(int position) {
            return this;
        }

        public WithoutExpansionBuilder setSubText(String subText) {
            builder.setSubText(subText);
            return this;
        }

        public WithoutExpansionBuilder setContentIntent(Intent intent) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return this;
        }

        public void show() {
            context.getSystemService(NotificationManager.class).notify(id, builder.build());
        }
    }

    public static class BigPictureBuilder extends WithoutExpansionBuilder {

        public BigPictureBuilder addNotificationBigPictureStyle(Context context, String title, String body) {
            addNotificationWithoutExpansion(context, title, body);
            return this;
        }

        public BigPictureBuilder setBigPicture(Bitmap bitmap) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
            return this;
        }
    }
}
