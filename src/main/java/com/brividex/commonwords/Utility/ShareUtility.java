package com.brividex.commonwords.Utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page and the Telegram group link.
 */
public class ShareUtility {

    public static void openAppInPlayStore(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void openTelegram(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
