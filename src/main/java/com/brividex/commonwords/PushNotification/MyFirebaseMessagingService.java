/*
 * Turns each incoming push data message into a tapped-to-open notification and a stored record.
 * onMessageReceived splits the data map into title, body, link and the remaining keys, then builds
 * an Intent for NotificationProcessorActivity that carries those values plus direct_open, image
 * and open_ad. showNotification2 then downloads the image and posts a big-picture notification
 * that fires that Intent on tap. Last, the message is saved through NotificationsDB. An exception
 * anywhere in this path is logged and skips the steps after it.
 */
package com.brividex.commonwords.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brividex.commonwords.DB.NotificationsDB;
import com.brividex.commonwords.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.techpurush.commonandroidutility.Notifications.QuickNotification;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {

            // A key missing from the data map leaves its variable null.
            Map<String, String> params = remoteMessage.getData();
            String title = null;
            String body = null;
            String link = null;
            // Holds every key other than body, title and link, such as image, direct_open and
            // open_ad.
            HashMap<String, String> extras = new HashMap<>();

            // body, title and link are read directly; every other key goes into extras
            for (String key : params.keySet()) {
                if (key.equals("body"))
                    body = remoteMessage.getData().get("body");


                else if (key.equals("title"))
                    title = remoteMessage.getData().get("title");
                else if (key.equals("link"))
                    link = remoteMessage.getData().get("link");
                else
                    extras.put(key, remoteMessage.getData().get(key));

            }

            Intent i = new Intent(this, NotificationProcessorActivity.class);
            i.putExtra("body", body);
            i.putExtra("title", title);
            i.putExtra("link", link);
            // A key absent from the message is still put, with a null value, so hasExtra is true
            // for it in the activity.
            i.putExtra("direct_open", extras.get("direct_open"));
            i.putExtra("image", extras.get("image"));
            i.putExtra("open_ad", extras.get("open_ad"));


            // The notification is posted before the database write, so an exception thrown while
            // posting means the message is not stored.
            showNotification2(this, title, extras.get("image"), body, i);
            new NotificationsDB(this).addNoti(title, body, link, extras.get("image"));
        } catch (Exception e) {
            // Only the exception message is logged, tagged with TAG and a "PF: " prefix.
            log(e.getMessage());
        }
    }


    private void log(String s) {
        Log.d(TAG, "PF: " + s);

    }

    private static final String TAG = "onMessageReceived: ";



    /**
     * get() blocks until the image download finishes. If there is no image or the download fails,
     * an ExecutionException is caught below and the notification is shown without a picture. The
     * same bitmap is used as both the big picture and the small picture.
     */
    public void showNotification2(Context context, String title, String bigimage, String body, Intent intent) {

        Bitmap bitmap = null;
        try {
            // The download uses this service as its Ion context, not the context argument.
            bitmap = Ion.with(this).load(bigimage).withBitmap().asBitmap().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // setContentIntent ties a tap on the notification to the Intent built in
        // onMessageReceived; the sub text is fixed.
        new QuickNotification.BigPictureBuilder()
                .addNotificationBigPictureStyle(context, title, body)
                .setBigPicture(bitmap)
                .setContentTitle(title)
                .setIcon(R.drawable.icon)
                .setSmallPicture(bitmap)
                .setSmallPicturePosition(QuickNotification.LARGE_IMAGE_POSITION_RIGHT_WHITE)
                .setSubText("Sample Studio")
                .setContentIntent(intent)
                .show();
    }

    /**
     * Turns HTML markup in body into styled text.
     */
    private CharSequence toHtml(String body) {
        return Html.fromHtml(body);
    }
}
