// Stand-in for com.techpurush's commonandroidutility DialogUtils, not the original library:
// the messages and dialogs this app asks for, made with Android's own AlertDialog, Toast and
// ProgressDialog.
package com.techpurush.commonandroidutility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.techpurush.commonandroidutility.Interfaces.OpenCallback;

public class DialogUtils {

    public static void alert(Context context, Object message) {
        new AlertDialog.Builder(context)
                .setMessage(String.valueOf(message))
                .setPositiveButton("OK", null)
                .show();
    }

    public static void tst(Context context, Object message) {
        Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        return progressDialog;
    }

    public static void showDialogLevel(Context context, String title, Bitmap bitmap, String body, String button, final OpenCallback callback) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(body)
                .setView(imageView)
                .setPositiveButton(button, (dialog, which) -> callback.openClicked())
                .show();
    }
}
