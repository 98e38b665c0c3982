// Stand-in for com.techpurush's commonandroidutility Utils.Constants, not the original library:
// shares a text and an image through Android's chooser, to WhatsApp when asked.
package com.techpurush.commonandroidutility.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Constants {

    public static void share(Context context, String text, Uri image, boolean toWhatsApp) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (toWhatsApp) {
            intent.setPackage("com.whatsapp");
        }
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
