/*
 * Shows each IrregularVerbsPojo in an eng_row2_irregular_verbs row: getAa is decrypted into wtv2,
 * and getBb and getCc are decrypted and stacked in etv2. Each row's handlers copy the shown wtv2
 * text, hand all three fields with an " Other forms " label to Utilz.speakText, or pass the
 * viewToSaveTwoCol area to Utilz.shareAsImage. doTask, which getView does not call, saves a
 * LinearLayout's drawing cache as a PNG file in the folder named in dir.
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
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class IrregularVerbAdapter extends ArrayAdapter<IrregularVerbsPojo> {

    Context context;

    /**
     * The list given to super, so positions counted by ArrayAdapter index it without translation.
     */
    ArrayList<IrregularVerbsPojo> data;

    public IrregularVerbAdapter(Context context, ArrayList<IrregularVerbsPojo> objects) {
        super(context, R.layout.eng_row2_irregular_verbs, R.id.wordTVTwoCol, objects);

        this.context = context;
        this.data = objects;
    }

    private String decrypt(String string) throws GeneralSecurityException {

        return Utilz.decrypt(context, string);

    }

    /**
     * A new row is inflated on every call, and the final position lets each listener act on the
     * entry this row shows.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.eng_row2_irregular_verbs, parent, false);


        MyViewHolder holder = new MyViewHolder(row);
        final MyViewHolder finalHolder = holder;
        row.setTag(holder);

        // A failure on any field skips the rest: if getCc fails, wtv2 is set but etv2 keeps its
        // layout text; the exception message is toasted.
        try {

            holder.wtv2.setText(decrypt(data.get(position).getAa()));
            // The two forms are separated by newline, space, newline, so they sit on lines with a
            // near-empty line between.
            holder.etv2.setText(decrypt(data.get(position).getBb()) + "\n \n" + decrypt(data.get(position).getCc()));


        } catch (Exception e) {
            DialogUtils.tst(context, e.getMessage());
        }

        holder.copyIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the base form in wtv2, not the other forms.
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
                    // With fields "A", "B" and "C" the text is "A\n Other forms \n B\n \nC"; all
                    // three are decrypted again, and any exception is printed, leaving speakText
                    // uncalled.
                    String totalSpeech = decrypt(data.get(position).getAa()) + "\n" + " Other forms \n " + decrypt(data.get(position).getBb()) + "\n \n" + decrypt(data.get(position).getCc());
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
     * Renders saveView through its drawing cache into a PNG file, freeing the cache before
     * flushing and closing; IOException from flush or close propagates.
     */
    public void doTask(LinearLayout saveView) throws IOException {

        // getDrawingCache only returns a rendered bitmap after the cache is enabled and built.
        saveView.setDrawingCacheEnabled(true);

        saveView.buildDrawingCache();

        Bitmap bm = saveView.getDrawingCache();

        FileOutputStream fOut = null;

        //Create a new folder in SD Card path

        File dir = new File("/sdcard/" + "SSC_Bank_Railway_Prep");

        if (!dir.exists()) {

            // mkdir creates just the last folder; a missing parent stops it.
            dir.mkdir();

        }

        //Create a new file

        File file = new File("/sdcard/" + "SSC_Bank_Railway_Prep" +

                "/IMG_" + new Date().getTime() + "_" + new Random().nextInt(10000) + ".png");

        // The file name is IMG_, the epoch milliseconds, an underscore and a random 0 to 9999,
        // e.g. IMG_5000_42.png for time 5000 and draw 42; if the stream will not open, the trace
        // is printed and nothing is written.
        try {

            fOut = new FileOutputStream(file);

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return;

        }


        //Save Image to SD Card

        bm.compress(Bitmap.CompressFormat.PNG, 20, fOut);

        // compress has already pushed the bitmap into the stream, so releasing the cache here
        // loses nothing.
        saveView.destroyDrawingCache();

        fOut.flush();

        fOut.close();

    }
}
