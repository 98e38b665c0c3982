/*
 * Builds one list row per AllWords entry: getView inflates a new eng_row, finds its views through
 * MyViewHolder and fills them from the entry at that position. Every field except the word goes
 * through decrypt, which delegates to Utilz.decrypt. Each row gets three click handlers that
 * capture its position and holder: one copies the shown word, one hands the word to
 * Utilz.speakText, and one passes the row's viewToSave area to Utilz.shareAsImage. The context
 * field serves inflation, the clipboard, toasts and decryption alike.
 */
package com.brividex.commonwords.Adapters;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.AllWords;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

public class AllWordAdapter extends ArrayAdapter<AllWords> {

    Context context;

    /**
     * Same list passed to super, so the positions ArrayAdapter counts index straight into it.
     */
    ArrayList<AllWords> data;

    public AllWordAdapter(Context context, ArrayList<AllWords> objects) {
        super(context, R.layout.eng_row, R.id.wordTV, objects);

        this.context = context;
        this.data = objects;
    }

    /**
     * position is final so the anonymous listeners below can capture it; a row built for position
     * 3 acts on entry 3 whenever it is clicked.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.eng_row, parent, false);


        MyViewHolder holder = new MyViewHolder(row);
        final MyViewHolder finalHolder = holder;
        row.setTag(holder);

        // One failure skips every later setText: if decrypting getEng1 throws, wtv and htv are
        // already filled, etv, stv and utv keep their layout text, and the exception message is
        // toasted.
        try {
            // The word is shown as stored, without decrypt, unlike the fields below.
            holder.wtv.setText(data.get(position).getAa());
            // Each pair reads "first / second" and needs both halves to decrypt.
            holder.htv.setText(decrypt(data.get(position).getHin1()) + " / " + decrypt(data.get(position).getHin2()));
            holder.etv.setText(decrypt(data.get(position).getEng1()) + " / " + decrypt(data.get(position).getEng2()));
            holder.stv.setText(decrypt(data.get(position).getSyn1()) + " / " + decrypt(data.get(position).getSyn2()));
            holder.utv.setText(decrypt(data.get(position).getUsg()));
        } catch (Exception e) {
            DialogUtils.tst(context, e.getMessage());
        }


        holder.copyIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Takes the text wtv shows now, so the clipboard gets exactly what is on screen.
                clipboard.setText(finalHolder.wtv.getText().toString());

                DialogUtils.tst(context, "Text copied to clipboard !!");
            }
        });


        holder.saveIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAa from the list rather than the view, again without decrypt.
                Utilz.speakText(data.get(position).getAa());
            }
        });


        holder.shareIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doTaskShare(finalHolder.saveView);

            }
        });

        return row;

    }

    /**
     * Single route from stored strings to Utilz.decrypt with this adapter's context;
     * GeneralSecurityException is left to the caller's catch.
     */
    private String decrypt(String string) throws GeneralSecurityException {

        return Utilz.decrypt(context, string);

    }

    public class MyViewHolder {
        TextView wtv, htv, etv, stv, utv;
        ImageView copyIMG, shareIMG, saveIMG;
        LinearLayout saveView;

        MyViewHolder(View v) {
            wtv = (TextView) v.findViewById(R.id.wordTV);
            htv = (TextView) v.findViewById(R.id.hindiTV);
            etv = (TextView) v.findViewById(R.id.engTV);
            stv = (TextView) v.findViewById(R.id.synTV);
            utv = (TextView) v.findViewById(R.id.usageTV);
            saveView = (LinearLayout) v.findViewById(R.id.viewToSave);
            copyIMG = (ImageView) v.findViewById(R.id.vocabCopyIMG);
            shareIMG = (ImageView) v.findViewById(R.id.vocabShareIMG);
            saveIMG = (ImageView) v.findViewById(R.id.vocabSaveIMG);
        }
    }


    /**
     * Passes the row's viewToSave layout and the adapter's context to Utilz.shareAsImage.
     */
    public void doTaskShare(LinearLayout saveView) {

        Utilz.shareAsImage(saveView, context);
    }

    public void doTask(LinearLayout saveView) throws IOException {

    }

}
