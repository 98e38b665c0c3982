/*
 * Shows, full screen, the word set chosen by AlarmRec's notification, reloading the JSON asset and
 * decrypting the five entries at the index given in the "randomIndex" extra. Each entry is split
 * at its first space into a word and its meaning, shown in two text views per row. The heart icon
 * toggles a favourite for the set id through DBHelper, and the share icon saves a snapshot of the
 * card view as a JPEG and opens a share chooser. Leaving by the close icon or back opens Home with
 * a "fromNotification" flag.
 */
package com.brividex.commonwords.dailynotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.DB.DBHelper;
import com.brividex.commonwords.DBAssetHelper3;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class NotiShowAct extends AppCompatActivity {

    TextView tvEngW1,tvEngW2,tvEngW3,tvEngW4,tvEngW5,
            tvHinWM1,tvHinWM2,tvHinWM3,tvHinWM4,tvHinWM5,tvSet;
    ImageView imageView,imageViewShare;
    CardView cardView;

    DBAssetHelper3 dbAssetHelper;

    ImageView iv;
    TextView tv,textView;


    String hack="";

    private String decrypt(String wid,Context context) throws GeneralSecurityException {

      return Utilz.decrypt(context,wid);

    }


    /**
     * Reads the file under the assets data folder with one read call into a buffer sized by
     * available() and decodes it as UTF-8, or returns null on IOException.
     */
    public static String loadJSONFromAsset(String filename, Context context) {
        String json = null;
        try {

            InputStream is = context.getAssets().open("data/" + filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Returns the parsed list, or null after showing an alert when Gson throws.
     */
    private static ArrayList<CommonWordsPojo> loadDataFromJSON(String filename, Context context) {

        ArrayList<CommonWordsPojo> wordSets = null;
        String dataJsonString = loadJSONFromAsset(filename, context);

        try {

            Gson gson = new GsonBuilder().create();
            wordSets = gson.fromJson(dataJsonString, new TypeToken<List<CommonWordsPojo>>() {
            }.getType()
            );

        } catch (Exception e) {
            DialogUtils.alert(context, e.getMessage());
        }

        return wordSets;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.layout_word_dialog2);


        tv=(TextView)findViewById(R.id.item_tv);
        iv=(ImageView)findViewById(R.id.likeIV);
        cardView=(CardView)findViewById(R.id.cv);

        try {

            Intent intent=getIntent();
            if(intent==null)
            {
                // Without an intent or without the extra, the layout keeps its default contents.
                return;
            }
            if (intent.hasExtra("randomIndex")) {


                // The default 0 is never used because hasExtra is checked first. The index must be
                // valid for the same asset list AlarmRec used; an out-of-range index throws and is
                // reported by the toast in the catch.
                int randomNum = intent.getIntExtra("randomIndex", 0);
                ArrayList<CommonWordsPojo> wordSets = loadDataFromJSON("common_words.json", getContext());

                CommonWordsPojo wordSet = wordSets.get(randomNum);

                // Decryption runs before any views are bound, so a failure here leaves the layout
                // unfilled and ends in the catch's error toast.
                String word1=decrypt(wordSet.getWord1(),getContext());
                String word2=decrypt(wordSet.getWord2(),getContext());
                String word3=decrypt(wordSet.getWord3(),getContext());
                String word4=decrypt(wordSet.getWord4(),getContext());
                String word5=decrypt(wordSet.getWord5(),getContext());



                tvEngW1=(TextView)findViewById(R.id.tvEngWord1);
                tvEngW2=(TextView) findViewById(R.id.tvEngWord2);
                tvEngW3=(TextView) findViewById(R.id.tvEngWord3) ;
                tvEngW4=(TextView) findViewById(R.id.tvEngWord4) ;
                tvEngW5=(TextView) findViewById(R.id.tvEngWord5) ;

                tvHinWM1=(TextView)findViewById(R.id.tvHinWordMean1) ;
                tvHinWM2=(TextView)findViewById(R.id.tvHinWordMean2) ;
                tvHinWM3=(TextView)findViewById(R.id.tvHinWordMean3) ;
                tvHinWM4=(TextView)findViewById(R.id.tvHinWordMean4) ;
                tvHinWM5=(TextView)findViewById(R.id.tvHinWordMean5) ;

                tvSet=(TextView)findViewById(R.id.tvSet);

                imageView=(ImageView)findViewById(R.id.ivLike);
                imageViewShare=(ImageView)findViewById(R.id.ivShare);
                // cardView is reassigned here, so the share snapshot captures the R.id.cardView
                // view rather than the R.id.cv view found earlier.
                cardView=(CardView)findViewById(R.id.cardView);


                ImageView ivClose=findViewById(R.id.ivClose);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        onBackPressed();
                    }
                });


                //fav

                boolean isFav=DBHelper.isFav(getContext(),wordSet.getId());

                // The initial icon reflects the stored state: filled heart for a favourite, empty
                // heart otherwise.
                if(isFav)
                {
                    imageView.setImageResource(R.drawable.hearf);
                }else{
                    imageView.setImageResource(R.drawable.heare);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        // The stored state is read again on each tap instead of being kept in a
                        // field, so repeated taps alternate between setFav and deleteFav.
                        boolean isFav=DBHelper.isFav(getContext(),wordSet.getId());

                        if(!isFav)
                        {
                            DBHelper.setFav(getContext(),wordSet.getId());
                            imageView.setImageResource(R.drawable.hearf);
                        }else{
                            DBHelper.deleteFav(getContext(),wordSet.getId());
                            imageView.setImageResource(R.drawable.heare);
                        }
                    }
                });

                imageViewShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        shareAsImage(cardView);
                    }
                });

                // split(" ")[0] keeps the text before the first space, so "apple fruit" shows
                // "apple - "; an entry with no space is shown whole.
                tvEngW1.setText(word1.split(" ")[0]+" - ");
                tvEngW2.setText(word2.split(" ")[0]+" - ");
                tvEngW3.setText(word3.split(" ")[0]+" - ");
                tvEngW4.setText(word4.split(" ")[0]+" - ");
                tvEngW5.setText(word5.split(" ")[0]+" - ");

                // Everything after the first space is kept, so "apple red fruit" gives "red
                // fruit"; with no space indexOf is -1 and the whole entry appears here too.
                tvHinWM1.setText(word1.substring(word1.indexOf(" ")+1));
                tvHinWM2.setText(word2.substring(word2.indexOf(" ")+1));
                tvHinWM3.setText(word3.substring(word3.indexOf(" ")+1));
                tvHinWM4.setText(word4.substring(word4.indexOf(" ")+1));
                tvHinWM5.setText(word5.substring(word5.indexOf(" ")+1));

                // Sets are numbered from one, so index 0 appears as "Set 1".
                tvSet.setText("Set "+(randomNum+1));

            }
        } catch (Exception e) {
            DialogUtils.tst(getContext(), "error: " + e.getMessage());
        }

    }



    /**
     * Returns the activity itself so the anonymous click listeners can pass it where a Context is
     * needed.
     */
    private Activity getContext() {
        return this;
    }

    // Shares a snapshot of the given view together with an app invite text
    public void shareAsImage(View view) {
        // With the drawing cache enabled, getDrawingCache returns the view's current rendering as
        // a bitmap; if it is null, nothing is written or shared.
        view.setDrawingCacheEnabled(true);
        Bitmap b = view.getDrawingCache();
        if (b != null) {
            // Each share writes to the same file, replacing the previous snapshot; quality 100
            // gives the least lossy JPEG.
            File img = new File(getExternalCacheDir() + "Image.jpg");
            try {
                FileOutputStream stream = new FileOutputStream(String.valueOf(img));
                b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // On a write failure the method returns without sharing.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider declared for the app whose paths cover this file, or getUriForFile
            // throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()
                    + ".provider", img);


            // The invite text goes out as EXTRA_TEXT next to the image stream; each receiving app
            // decides whether to use both.
            String message = "\nTry *" + "Common Words" + "* App to speak in english with confidence " +
                    "and learn new words daily \uD83D\uDC47\n\n"
                    + "https://play.google.com/store/apps/details?id=" + "com.example.commonwords";
            if (imageUri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back always goes to Home with the fromNotification extra, and finish removes this
        // activity so it does not stay on the back stack.
        startActivity(new Intent(this, Home.class).putExtra("fromNotification",true));
        finish();
    }
}
