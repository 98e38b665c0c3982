package com.brividex.commonwords.Utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

/**
 * Shared helpers: text-to-speech, the data text reader, sharing a view as an image, card colours
 * and fonts.
 */
public class Utilz {

    public static TextToSpeech textToSpeech;

    /**
     * Card colours, cycled through by Main3Activity and FragHackList.
     */
    public static int[] colors1 = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8};

    /**
     * File names under assets/fonts, cycled through by the font buttons.
     */
    public static String[] fontName = {"c.ttf", "sans.ttf", "serif.ttf", "mono.ttf"};

    public static void initTTS(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });
    }

    public static void speakText(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * The data files are plain text, so the text is handed back unchanged.
     */
    public static String decrypt(Context context, String text) throws GeneralSecurityException {
        return text;
    }

    /**
     * Shares the view as a JPEG through the share chooser.
     */
    public static void shareAsImage(View viewbm, Context context) {
        shareView(context, "", viewbm, false);
    }

    /**
     * Shares the view as a JPEG with the given text: through the chooser, or to WhatsApp when
     * whatsApp is true.
     */
    public static void share(Context context, String text, ViewGroup viewGroup, boolean whatsApp) {
        shareView(context, text, viewGroup, whatsApp);
    }

    private static void shareView(Context context, String text, View viewbm, boolean whatsApp) {
        viewbm.setDrawingCacheEnabled(true);
        Bitmap b = viewbm.getDrawingCache();
        if (b != null) {
            File file = new File(context.getExternalCacheDir() + "Image.jpg");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(String.valueOf(file));
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri imageUri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    file);
            if (imageUri != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                if (whatsApp) share.setPackage("com.whatsapp");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, text);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                context.startActivity(Intent.createChooser(share, "Share with"));
            }
        }
    }

    /**
     * The HTML page that shows one link in a frame filling the web view's width.
     */
    public static String getHtmlData(String link) {
        return "<html><body style=\"margin:0;padding:0\"><iframe src=\"" + link
                + "\" style=\"width:100%;height:240px;border:0\" scrolling=\"no\"></iframe></body></html>";
    }
}
