/*
 * Shows a list of strings, each passed through decrypt into the etvMeaning field of a newly
 * inflated common_sentences row whose views are found by MyViewHolder. Three handlers per row copy
 * the shown text to the clipboard, hand the decrypted entry to Utilz.speakText, or pass the
 * viewToSaveTwoCol area to Utilz.shareAsImage. doTask is a separate path, not called from getView,
 * that renders a LinearLayout's drawing cache into a PNG file in the folder named in dir.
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
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class CommonSentencesAdapter extends ArrayAdapter<String> {

    Context context;

    /**
     * The same list handed to super, so a position from ArrayAdapter indexes it directly.
     */
    ArrayList<String> data;

    public CommonSentencesAdapter(Context context, ArrayList<String> objects) {
        super(context, R.layout.common_sentences, R.id.wordTVTwoCol, objects);

        this.context = context;
        this.data = objects;
    }

    private String decrypt(String string) throws GeneralSecurityException {

        return Utilz.decrypt(context, string);

    }

    /**
     * Inflates a new row for every call and ties it to the final position that the listeners
     * capture.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.common_sentences, parent, false);


        MyViewHolder holder = new MyViewHolder(row);
        final MyViewHolder finalHolder = holder;
        row.setTag(holder);

        // If decrypt throws, etvMeaning keeps its layout text and the message is toasted; the
        // handlers below are still attached.
        try {
            holder.etvMeaning.setText(decrypt(data.get(position)));
        } catch (Exception e) {
            DialogUtils.tst(context, e.getMessage());
        }


        holder.copyIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text on screen, not the raw list entry.
                clipboard.setText(finalHolder.etvMeaning.getText().toString());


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

                // Decrypts the entry again instead of reading etvMeaning; on
                // GeneralSecurityException the trace is printed and nothing reaches speakText.
                try {
                    Utilz.speakText(decrypt(data.get(position)));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        });

        return row;

    }

    public class MyViewHolder {

        TextView wtv2, etv2, etvMeaning;
        ImageView copyIMG, shareIMG, saveIMG;
        LinearLayout saveView;


        MyViewHolder(View v) {

            wtv2 = (TextView) v.findViewById(R.id.wordTVTwoCol);
            etv2 = (TextView) v.findViewById(R.id.expTVTwoCol);
            etvMeaning = (TextView) v.findViewById(R.id.expMeaning);
            saveView = (LinearLayout) v.findViewById(R.id.viewToSaveTwoCol);
            copyIMG = (ImageView) v.findViewById(R.id.vocabCopyIMGTwoCol);
            shareIMG = (ImageView) v.findViewById(R.id.vocabShareIMGTwoCol);
            saveIMG = (ImageView) v.findViewById(R.id.vocabSaveIMGTwoCol);

        }
    }

    /**
     * Hands the capture area, viewToSaveTwoCol, to Utilz.shareAsImage.
     */
    public void doTaskShare(LinearLayout saveView) {

        Utilz.shareAsImage(saveView, context);
    }

    /**
     * Order of work: enable and build the drawing cache, take its bitmap, make the folder, open a
     * uniquely named file, compress into it, release the cache, then flush and close; IOException
     * from flush or close goes to the caller.
     */
    public void doTask(LinearLayout saveView) throws IOException {

        // The cache has to be enabled and built before getDrawingCache can hand back the rendered
        // bitmap.
        saveView.setDrawingCacheEnabled(true);

        saveView.buildDrawingCache();

        Bitmap bm = saveView.getDrawingCache();

        FileOutputStream fOut = null;

        //Create a new folder in SD Card path

        File dir = new File("/sdcard/" + "SSC_Bank_Railway_Prep");

        if (!dir.exists()) {

            // mkdir creates only the last folder of the path, so its parent must already exist.
            dir.mkdir();

        }

        //Create a new file

        File file = new File("/sdcard/" + "SSC_Bank_Railway_Prep" +

                "/IMG_" + new Date().getTime() + "_" + new Random().nextInt(10000) + ".png");

        // The file is named IMG_ plus the epoch milliseconds, an underscore and a random 0 to
        // 9999, e.g. time 5000 and draw 42 give IMG_5000_42.png; if the stream cannot be opened
        // the trace is printed and the method returns without writing anything.
        try {

            fOut = new FileOutputStream(file);

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return;

        }


        //Save Image to SD Card

        bm.compress(Bitmap.CompressFormat.PNG, 20, fOut);

        // compress has already written the bitmap into the stream, so the cache is no longer
        // needed once it returns.
        saveView.destroyDrawingCache();

        fOut.flush();

        fOut.close();

    }

}
