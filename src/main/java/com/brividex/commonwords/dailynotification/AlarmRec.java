/*
 * Picks a random set of five word entries from a JSON asset on each broadcast, decrypts them and
 * posts a notification listing them. onReceive reads the asset through loadJSONFromAsset and
 * loadDataFromJSON, decrypts each entry with Utilz.decrypt, and passes the text with an intent for
 * NotiShowAct to showNotification. The chosen list index goes in the intent's "randomIndex" extra
 * so NotiShowAct can reload the same set from the same asset. Any exception in onReceive ends as a
 * short toast with its message.
 */
package com.brividex.commonwords.dailynotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.DBAssetHelper3;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.Notifications.QuickNotification;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlarmRec extends BroadcastReceiver {

    String hacks="";
    DBAssetHelper3 dbAssetHelper;

    /**
     * Reads the whole file under the assets data folder into a UTF-8 string, sizing the buffer
     * from available() and calling read once; returns null if opening or reading throws.
     */
    public static String loadJSONFromAsset(String filename, Context context) {
        String json = null;
        try {

            InputStream is = context.getAssets().open("data/" + filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Parses the asset text as a JSON array of CommonWordsPojo; if parsing throws, an alert with
     * the message is shown and null is returned.
     */
    private static ArrayList<CommonWordsPojo> loadDataFromJSON(String filename, Context context) {

        ArrayList<CommonWordsPojo> wordSets = null;
        String dataJsonString = loadJSONFromAsset(filename, context);

        try {

            Gson gson = new GsonBuilder().create();
            wordSets = gson.fromJson(dataJsonString, new TypeToken<List<CommonWordsPojo>>() {
            }.getType()
            );

        } catch (Exception e) {
            DialogUtils.alert(context, e.getMessage());
        }

        return wordSets;
    }

    private String decrypt(String wid,Context context) throws GeneralSecurityException {

        return Utilz.decrypt(context,wid);

    }


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            dbAssetHelper = new DBAssetHelper3(context);
            ArrayList<CommonWordsPojo> wordSets = loadDataFromJSON("common_words.json",context);
            String title, message;
            Random random = new Random();
            // nextInt needs a positive bound, so an empty list throws here and a null list throws
            // a NullPointerException, both caught below. For a list of 300 sets the index falls
            // between 0 and 299.
            int randomIndex=random.nextInt(wordSets.size());
            CommonWordsPojo wordSet = wordSets.get(randomIndex);

            String word1=decrypt(wordSet.getWord1(),context);
            String word2=decrypt(wordSet.getWord2(),context);
            String word3=decrypt(wordSet.getWord3(),context);
            String word4=decrypt(wordSet.getWord4(),context);
            String word5=decrypt(wordSet.getWord5(),context);

            //noti show

            title = "Time to learn new words";
            // Every space becomes " - ", so a decrypted entry "word meaning" is shown as "word -
            // meaning", one entry per line.
            message = word1.replace(" "," - ") + "\n"+
                    word2.replace(" "," - ") + "\n"+
                    word3.replace(" "," - ") + "\n"+
                    word4.replace(" "," - ") + "\n"+
                    word5.replace(" "," - ");

            Intent intent2 = new Intent(context, NotiShowAct.class);
            // NotiShowAct reads this index back and loads the same list to show the same set.
            intent2.putExtra("randomIndex",randomIndex);
            showNotification(context, title, message, intent2);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public void showNotification(Context context, String title, String message, Intent intent) {

        // The cast expects the icon resource to be a bitmap drawable; its bitmap becomes the
        // notification's small picture, and the content title repeats the word list.
        BitmapDrawable drawableIcon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon);
        Bitmap bitmap = drawableIcon.getBitmap();
        new QuickNotification.WithoutExpansionBuilder().addNotificationWithoutExpansion(context, title, message)
                .setContentTitle("Words List: " + message)
                .setIcon(R.drawable.icon)
                .setSmallPicturePosition(QuickNotification.SMALL_IMAGE_POSITION_RIGHT_WHITE)
                .setSmallPicture(bitmap)
                .setSubText("Sample Studio")
                .setContentIntent(intent).show();
    }


}
