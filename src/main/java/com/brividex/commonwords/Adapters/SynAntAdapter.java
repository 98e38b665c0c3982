/*
 * Shows SynAnt entries in rows of the eng_row layout, decrypting every stored field through Utilz
 * before it is displayed or spoken. getView builds a MyViewHolder for each row and fills the word,
 * Hindi, English, synonym and antonym views. It then attaches copy, share and speak handlers that
 * read from the holder or from the shared data list. doTaskShare and doTask both take the row's
 * saveView: the first hands it to Utilz.shareAsImage, the second writes it out as a PNG file.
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
import com.brividex.commonwords.models.SynAnt;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class SynAntAdapter extends ArrayAdapter<SynAnt> {

    /**
     * Used for system services, decryption and toasts; set only in the constructor.
     */
    Context context;

    /**
     * The same list given to ArrayAdapter, so the adapter's positions index directly into it.
     */
    ArrayList<SynAnt> data;

    /**
     * This custom adapter is used for row of list which shows following field -
     * Antonyms
     */
    public SynAntAdapter( Context context, ArrayList<SynAnt> list) {
        // The superclass gets eng_row and wordTV, but getView inflates and fills rows itself.
        super(context, R.layout.eng_row, R.id.wordTV,list);
        this.context = context;
        this.data = list;
    }

    /**
     * Every stored field passes through this before use; it throws rather than returning partial
     * text.
     */
    private String decrypt(String text) throws GeneralSecurityException {
        return Utilz.decrypt(context, text);
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row without reading convertView, so the holder and listeners
        // are rebuilt every time.
        View convertViewL = lf.inflate(R.layout.eng_row, parent, false);
        final MyViewHolder finalHolder = new MyViewHolder(convertViewL);

        convertViewL.setTag(finalHolder);
        try {
            // This fixed label is set before any decryption, so it appears even if a later field
            // fails.
            finalHolder.dutv.setText("Antonyms : ");
            // Views are filled in order, so a decryption failure leaves every later view at its
            // layout text and shows the exception message as a toast.
            finalHolder.wtv.setText( decrypt(data.get(position).getAa()));
            finalHolder.htv.setText( decrypt(data.get(position).getHin()));
            finalHolder.etv.setText( decrypt(data.get(position).getEng()));
            // All five synonyms must decrypt for this line to be set; values a, b, c, d, e become
            // "a / b / c / d / e".
            finalHolder.stv.setText( decrypt(data.get(position).getSyn1())+ " / " +
                            decrypt(data.get(position).getSyn2())+ " / " +
                            decrypt(data.get(position).getSyn3()) + " / " +
                            decrypt(data.get(position).getSyn4())+ " / " +
                            decrypt(data.get(position).getSyn5()));
            // The antonym goes into the view with id usageTV, which sits under the "Antonyms : "
            // label set above.
            finalHolder.utv.setText( decrypt(data.get(position).getAnt()));
        }catch (Exception e) {
            DialogUtils.tst(context, e.getMessage());
        }

        finalHolder.copyIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the decrypted word now shown, not the stored value.
                clipboard.setText(finalHolder.wtv.getText().toString());
                DialogUtils.tst(context, "Text copied to clipboard !!");
            }
        });

        finalHolder.shareIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the rendered saveView as an image.
                doTaskShare(finalHolder.saveView);
            }
        });
        finalHolder.saveIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Speaks only the decrypted word, not its meanings or antonym; a failure is
                    // logged and nothing is spoken.
                    Utilz.speakText(decrypt(data.get(position).getAa()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertViewL;
    }

    /**
     * Holds the ten views of one eng_row row, looked up once and kept as the row's tag.
     */
    public class MyViewHolder {
        TextView wtv, htv, etv, stv, utv, dutv;
        LinearLayout saveView;
        ImageView copyIMG, shareIMG, saveIMG;
        MyViewHolder(View v) {
            saveView = v.findViewById(R.id.viewToSave);
            wtv = v.findViewById(R.id.wordTV);
            htv = v.findViewById(R.id.hindiTV);
            etv = v.findViewById(R.id.engTV);
            stv = v.findViewById(R.id.synTV);
            utv = v.findViewById(R.id.usageTV);
            dutv = v.findViewById(R.id.demoUsageTV);
            copyIMG = v.findViewById(R.id.vocabCopyIMG);
            shareIMG = v.findViewById(R.id.vocabShareIMG);
            saveIMG = v.findViewById(R.id.vocabSaveIMG);

        }
    }

    public void doTaskShare(LinearLayout sv)  {
        Utilz.shareAsImage(sv, context);
    }

    /**
     * Draws sv into a PNG in a fixed SSC_Bank_Railway_Prep folder on /sdcard, named by the current
     * milliseconds plus a random number 0 to 9999.
     */
    public void doTask(LinearLayout sv)  throws IOException {
        // The cache must be enabled and built before getDrawingCache returns a bitmap.
        sv.setDrawingCacheEnabled(true);
        sv.buildDrawingCache();

        Bitmap bitmap = sv.getDrawingCache();


        // mkdir creates only this one level; if it fails, opening the file below throws and the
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
            // Returns without writing anything when the file cannot be opened.
            return;
        }
        // PNG is lossless, so the quality argument 20 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, fos);
        sv.destroyDrawingCache();
        // IOExceptions from flush or close reach the caller.
        fos.flush();
        fos.close();

    }
}
