/*
 * Shows IrregularVerbsPojo entries in rows of the eng_row2 layout, putting the Aa text in the word
 * view and Bb and Cc together in the explanation view exactly as stored, with no decryption.
 * getView builds a MyViewHolder per row and attaches copy, share and save handlers to it. Share
 * and save both work on the row's saveView. Share passes it to Utilz.shareAsImage through
 * doTaskShare, and save calls doTask, which renders it into a PNG file.
 */
package com.brividex.commonwords.Adapters;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.IrregularVerbsPojo;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * This custom adapter class is used to show {@link IrregularVerbsPojo}
 * in row 2
 */
public class ThreeColAdapter extends ArrayAdapter<IrregularVerbsPojo> {
    /**
     * Used for the inflater and clipboard services and for toasts; set only in the constructor.
     */
    Context context;

    /**
     * The same list handed to ArrayAdapter, so adapter positions index straight into it.
     */
    ArrayList<IrregularVerbsPojo> data;
    public ThreeColAdapter(Context context, ArrayList<IrregularVerbsPojo> list) {
        // The superclass gets the layout and text view id, but getView inflates and fills rows
        // itself.
        super(context, R.layout.eng_row2, R.id.wordTVTwoCol,list);
        this.context = context;
        this.data = list;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is never read, so the holder and
        // listeners are made fresh each time.
        View convertViewL = lf.inflate(R.layout.eng_row2, parent, false);
        final MyViewHolder finalHolder = new MyViewHolder(convertViewL);
        convertViewL.setTag(finalHolder);
            // Values are shown as stored, so nothing here can throw a decryption error.
            finalHolder.wtv2.setText(data.get(position).getAa());
            // Bb and Cc are joined by newline, space, newline, leaving a blank-looking line
            // between them.
            finalHolder.etv2.setText(data.get(position).getBb() + "\n \n" + data.get(position).getCc());
        finalHolder.copyIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text shown in the word view.
                clipboard.setText(finalHolder.wtv2.getText().toString());
                DialogUtils.tst(context, "Text copied to clipboard !!");
            }
        });

        finalHolder.shareIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the rendered row as an image, not as plain text.
                doTaskShare(finalHolder.saveView);
            }
        });

        finalHolder.saveIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // An open failure is handled inside doTask; IOExceptions from flush or close
                    // end up here and are only logged.
                    doTask(finalHolder.saveView);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        return convertViewL;
    }

    /**
     * Holds the six views of one eng_row2 row, looked up once and kept as the row's tag.
     */
    public class MyViewHolder {
        TextView wtv2,etv2;
        LinearLayout saveView;
        ImageView copyIMG, shareIMG, saveIMG;
        MyViewHolder(View v) {
            wtv2 = v.findViewById(R.id.wordTVTwoCol);
            etv2 = v.findViewById(R.id.expTVTwoCol);
            saveView = v.findViewById(R.id.viewToSaveTwoCol);
            copyIMG = v.findViewById(R.id.vocabCopyIMGTwoCol);
            shareIMG = v.findViewById(R.id.vocabShareIMGTwoCol);
            saveIMG = v.findViewById(R.id.vocabSaveIMGTwoCol);
        }
    }

    public void doTaskShare(LinearLayout sv)  {
        Utilz.shareAsImage(sv, context);
    }

    /**
     * Writes sv as a PNG into a fixed SSC_Bank_Railway_Prep folder on /sdcard, named by the
     * current milliseconds plus a random number 0 to 9999, e.g. IMG_<millis>_42.png.
     */
    public void doTask(LinearLayout sv)  throws IOException {
        // The drawing cache must be enabled and built before getDrawingCache can return the
        // bitmap.
        sv.setDrawingCacheEnabled(true);
        sv.buildDrawingCache();

        Bitmap bitmap = sv.getDrawingCache();


        // mkdir makes only this one level; if it fails, opening the file below throws and the
        // method returns.
        if (!new File("/sdcard/" + "SSC_Bank_Railway_Prep").exists()) {
            new File("/sdcard/" + "SSC_Bank_Railway_Prep").mkdir();
        }


        String s = "/sdcard/SSC_Bank_Railway_Prep/IMG_"+new Date().getTime()+"_" +
                    new Random().nextInt(10000)+".png";
        File f=new File(s);
        FileOutputStream fos=null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returns without writing a file when the path cannot be opened.
            return;
        }
        // PNG is lossless, so the quality value 20 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, fos);
        // Frees the cached bitmap once it has been compressed into the stream.
        sv.destroyDrawingCache();
        fos.flush();
        fos.close();

    }
}
