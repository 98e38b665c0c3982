/*
 * Renders each IdiomsPojo as an eng_row2 row, decrypting getAa into wtv2 and getBb into etv2
 * through decrypt, which delegates to Utilz.decrypt. Per-row handlers copy the shown wtv2 text,
 * hand both fields joined with " Means " to Utilz.speakText, or pass the viewToSaveTwoCol area to
 * Utilz.shareAsImage. doTask, not reached from getView, writes a LinearLayout's drawing cache as a
 * PNG file in the folder named in dir.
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
import com.brividex.commonwords.models.IdiomsPojo;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class IdiomsAdapter extends ArrayAdapter<IdiomsPojo> {

    Context context;

    /**
     * Shares its entries with the list given to super, so ArrayAdapter's positions index it
     * directly.
     */
    ArrayList<IdiomsPojo> data;

    public IdiomsAdapter(Context context, ArrayList<IdiomsPojo> objects) {
        super(context, R.layout.eng_row2, R.id.wordTVTwoCol, objects);

        this.context = context;
        this.data = objects;
    }

    private String decrypt(String string) throws GeneralSecurityException {

        return Utilz.decrypt(context, string);

    }

    /**
     * Each call inflates a new row; position is final so every listener stays tied to the entry
     * this row was built for.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.eng_row2, parent, false);


        MyViewHolder holder = new MyViewHolder(row);
        final MyViewHolder finalHolder = holder;
        row.setTag(holder);

        // If getAa fails nothing is set; if only getBb fails wtv2 is filled and etv2 keeps its
        // layout text; either way the trace is only printed, with no toast.
        try {
            holder.wtv2.setText(decrypt(data.get(position).getAa()));
            holder.etv2.setText(decrypt(data.get(position).getBb()));


        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.copyIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the idiom line alone, not its explanation in etv2.
                clipboard.setText(finalHolder.wtv2.getText().toString());


                DialogUtils.tst(context, "Text copied to clipboard !!");
            }
        });


        holder.shareIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doTaskShare(finalHolder.saveView);

            }
        });

        holder.saveIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Decrypts both fields again: "A" and "B" become "A\n Means B"; any exception
                    // is printed and nothing is spoken.
                    String totalSpeech = decrypt(data.get(position).getAa()) + "\n" + " Means " + decrypt(data.get(position).getBb());
                    Utilz.speakText(totalSpeech);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return row;

    }

    public class MyViewHolder {
        TextView wtv2, etv2;
        ImageView copyIMG, shareIMG, saveIMG;
        LinearLayout saveView;


        MyViewHolder(View v) {
            wtv2 = (TextView) v.findViewById(R.id.wordTVTwoCol);
            etv2 = (TextView) v.findViewById(R.id.expTVTwoCol);
            saveView = (LinearLayout) v.findViewById(R.id.viewToSaveTwoCol);
            copyIMG = (ImageView) v.findViewById(R.id.vocabCopyIMGTwoCol);
            shareIMG = (ImageView) v.findViewById(R.id.vocabShareIMGTwoCol);
            saveIMG = (ImageView) v.findViewById(R.id.vocabSaveIMGTwoCol);

        }
    }

    /**
     * Hands the viewToSaveTwoCol area to Utilz.shareAsImage.
     */
    public void doTaskShare(LinearLayout saveView) {

        Utilz.shareAsImage(saveView, context);
    }

    /**
     * Captures saveView through its drawing cache, saves it as a PNG, then releases the cache
     * before flushing and closing; IOException from flush or close reaches the caller.
     */
    public void doTask(LinearLayout saveView) throws IOException {

        // Without enabling and building the cache first, getDrawingCache has no bitmap to return.
        saveView.setDrawingCacheEnabled(true);

        saveView.buildDrawingCache();

        Bitmap bm = saveView.getDrawingCache();

        FileOutputStream fOut = null;

        //Create a new folder in SD Card path

        File dir = new File("/sdcard/" + "SSC_Bank_Railway_Prep");

        if (!dir.exists()) {

            // mkdir makes only the final folder, so its parent has to exist already.
            dir.mkdir();

        }

        //Create a new file

        File file = new File("/sdcard/" + "SSC_Bank_Railway_Prep" +

                "/IMG_" + new Date().getTime() + "_" + new Random().nextInt(10000) + ".png");

        // The name built above is IMG_, the epoch milliseconds, an underscore and a random 0 to
        // 9999, so time 5000 with draw 42 gives IMG_5000_42.png; when the file cannot be opened
        // the trace is printed and the method returns with nothing written.
        try {

            fOut = new FileOutputStream(file);

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return;

        }


        //Save Image to SD Card

        bm.compress(Bitmap.CompressFormat.PNG, 20, fOut);

        // The bitmap is already in the stream after compress, so the cache can be dropped before
        // flush and close.
        saveView.destroyDrawingCache();

        fOut.flush();

        fOut.close();

    }
}
