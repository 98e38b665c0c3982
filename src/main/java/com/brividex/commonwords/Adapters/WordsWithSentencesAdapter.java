/*
 * Fills list rows that each show a word, its decrypted meaning and its decrypted example
 * sentences, each sentence shown as an English line followed by a Hindi line. getView reads the
 * item at its position from the list handed to the constructor and decrypts through Utilz with the
 * adapter's context. It wires three buttons on the row: copy the word to the clipboard, share the
 * row's saveView through Utilz.shareAsImage, and speak the word. doTask is a separate path that
 * renders the same view into a PNG file on external storage.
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
import com.brividex.commonwords.models.WordsWithSentencesPojo;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Keeps its own reference to the list passed to super, so getView reads the same items the
 * ArrayAdapter counts.
 */
public class WordsWithSentencesAdapter extends ArrayAdapter<WordsWithSentencesPojo> {
    Context context;

    ArrayList<WordsWithSentencesPojo> data=null;
    public WordsWithSentencesAdapter(Context ctx, ArrayList<WordsWithSentencesPojo> data2) {
        super(ctx, R.layout.eng_row3_words_with_sentences, R.id.wordTVTwoCol,data2);

        this.context=ctx;
        this.data=data2;

    }

    /**
     * Every encrypted field goes through here; a GeneralSecurityException propagates to getView's
     * catch, which shows its message as a toast.
     */
    private String decrypt(String strToDecrypt) throws GeneralSecurityException {

        return Utilz.decrypt(context,strToDecrypt);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the holder stored
        // as the tag is never read back in this method.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View rowView= inflater.inflate(R.layout.eng_row3_words_with_sentences,parent,false);
        final MyViewHolder finalHolder = new MyViewHolder(rowView);
        rowView.setTag(finalHolder);
        try {
            finalHolder.wtv2.setText(data.get(position).getWord());
            // The word is set before any decryption starts, so if decrypting the meaning or any
            // sentence throws, the word stays visible while the text views not yet reached keep
            // their layout defaults.
            finalHolder.etvMeaning.setText(decrypt(data.get(position).getMeaning()));
            ArrayList<WordsWithSentencesPojo.Sentences> sentencesArrayList = data.get(position).getSentences();
            String sentence="";
            // Each sentence adds English, a newline, Hindi and a blank line; for two sentences the
            // text is "E1\nH1\n\nE2\nH2\n\n", ending in a trailing blank line.
            for (WordsWithSentencesPojo.Sentences txt:sentencesArrayList){
                sentence+=decrypt(txt.getEnglish())+"\n"+decrypt(txt.getHindi())+"\n\n";
            }
            finalHolder.etv2.setText(sentence);
        }catch (Exception ex){
            DialogUtils.tst(context,ex.getMessage());
        }



        finalHolder.copyIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                android.content.ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies only the word shown in wtv2, not the meaning or the sentences.
                clipboard.setText(finalHolder.wtv2.getText().toString());
                DialogUtils.tst(context,"Text copied to clipboard !!");
            }
        });


        finalHolder.shareIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                doTaskShare(finalHolder.saveView);
            }
        });

        // The "save" button reads the word aloud
        finalHolder.saveIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // Reads the word from data by the captured position rather than from the row's
              // TextView.
              Utilz.speakText(data.get(position).getWord());
            }
        });

        return  rowView;
    }

    /**
     * Looks up every child view once per inflated row; saveView is the container that sharing and
     * doTask render as an image.
     */
    public class MyViewHolder {
        TextView wtv2;
        ImageView copyIMG, shareIMG, saveIMG;
        TextView etv2, etvMeaning;
        LinearLayout saveView;
        MyViewHolder(View v) {
            wtv2 = (TextView)v.findViewById(R.id.wordTVTwoCol);
            etv2 = (TextView)v.findViewById(R.id.expTVTwoCol);
            etvMeaning = (TextView)v.findViewById(R.id.expMeaning);
            saveView = (LinearLayout)v.findViewById(R.id.viewToSaveTwoCol);
            copyIMG = v.findViewById(R.id.vocabCopyIMGTwoCol);
            shareIMG = v.findViewById(R.id.vocabShareIMGTwoCol);
            saveIMG = v.findViewById(R.id.vocabSaveIMGTwoCol);

        }
    }
    /**
     * Sharing passes the row's saveView to Utilz.shareAsImage; doTask is a separate path that writes the
     * same view to a PNG file.
     */
    public void doTaskShare(LinearLayout view){
        Utilz.shareAsImage(view, context);
    }
    /**
     * Renders view through its drawing cache and writes it to a PNG whose name joins the current
     * time in milliseconds with a random number from 0 to 9999, so two saves in the same
     * millisecond rarely share a name.
     */
    public void doTask(LinearLayout view) throws  IOException{
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        // Creates the folder first so the FileOutputStream below can open a file inside it.
        if(!(new File("/sdcard/"+ "SSC_Bank_Railway_Prep").exists())){
            new File("/sdcard/"+ "SSC_Bank_Railway_Prep").mkdir();
        }
        Date date = new Date();

        FileOutputStream fo = null;
        String path = "/sdcard/SSC_Bank_Railway_Prep/IMG_"+date.getTime()+"_"+new Random().nextInt(10000)+".png";
        try {
            fo = new FileOutputStream(new File(path));
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the stack trace is printed and the method returns
            // without writing anything.
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG,20,fo);
        // The cache is destroyed only after compress has finished reading the bitmap taken from
        // it.
        view.destroyDrawingCache();

        fo.flush();
        fo.close();
    }

}
