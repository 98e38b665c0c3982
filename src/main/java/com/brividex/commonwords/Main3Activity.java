/*
 * Shows the entries of one category in a foldable list. onCreate makes the window full-screen and
 * reads the integer "cat" extra, and doTask loads that category's LifeHackModel rows through
 * DBAssetHelper off the main thread. onPostExecute then hands the rows to MyAdapter, which
 * inflates one card per row, renders its description as HTML and keeps a heart icon in step with
 * the stored fav flag. Un-favouriting drops the row from the list shortly afterwards, and tapping
 * a card shares a JPEG snapshot of it.
 */
package com.brividex.commonwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.alexvasilkov.foldablelayout.FoldableListLayout;
import com.brividex.commonwords.Utility.Utilz;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main3Activity extends AppCompatActivity {

    DBAssetHelper dbAssetHelper;
    FoldableListLayout foldableListLayout;
    ArrayList<LifeHackModel> arrayList;
    String jsonString = "";
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    /**
     * Static, so the position in the colour cycle is shared by every instance and carries over
     * between screens.
     */
    static int colorIndex = 0;
    /**
     * Category used when the extras carry no "cat" key.
     */
    int topic = 1173;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main3);

        initData();
    }

    private void initData() {
        foldableListLayout = findViewById(R.id.foldable_list);
        Bundle extra = getIntent().getExtras();
        topic = extra.getInt("cat", 1173);
        doTask(topic);
    }


    /**
     * Reads the whole asset with one read into a buffer sized by available(), decodes it as UTF-8,
     * and returns null when opening or reading throws.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("lifehacks.json");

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


    private void doTask(final int cat) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The list is built in the background and only then read by onPostExecute on the
                // main thread, so the adapter is always created with the loaded rows.
                arrayList = new ArrayList<>();
                dbAssetHelper = new DBAssetHelper(Main3Activity.this);
                arrayList = dbAssetHelper.getUserData(cat);


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                foldableListLayout.setAdapter(new MyAdapter(Main3Activity.this, arrayList));
            }
        }.execute();
    }

    /**
     * Returns the next entry of Utilz.colors1 and wraps to the start after the last; with three
     * colours, successive calls give entries 0, 1, 2, 0, 1 and so on.
     */
    static int getColor() {
        int color;
        if (colorIndex < Utilz.colors1.length) {
            color = Utilz.colors1[colorIndex++];
        } else {
            // Reached when colorIndex equals the array length, so the index is reset before it is
            // used.
            colorIndex = 0;
            color = Utilz.colors1[colorIndex++];
        }
        return color;
    }

    public static class MyAdapter extends BaseAdapter {
        Context context;
        DBAssetHelper dbAssetHelper;
        ArrayList<LifeHackModel> dataModels;
        int draws[] = new int[]{R.drawable.one,
                R.drawable.two,
                R.drawable.three,
                R.drawable.four,
                R.drawable.five,
                R.drawable.six,
                R.drawable.seven,
                R.drawable.eight};

        /**
         * Groups are separated by "@" and each holds a start and end colour separated by ","; the
         * hex values appear with or without a leading "#", and there are 11 groups, so limit is
         * 11.
         */
        String colorGroup = "D38312,FF6B6B@ff9a9e,fad0c4@ff9a9e,fecfef@ffecd2,fcb69f@a1c4fd,c2e9fb@667eea,764ba2@89f7fe,66a6ff@13547a,80d0c7@c31432,240b36@#659999,#f4791f@#dd3e54,#6be585";
        int limit = colorGroup.split("@").length;


        public MyAdapter() {
        }

        public MyAdapter(Context context, ArrayList<LifeHackModel> dataModels) {
            this.context = context;
            this.dataModels = dataModels;
            dbAssetHelper = new DBAssetHelper(context);

        }

        @Override
        public int getCount() {
            return dataModels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Picks a random group, strips any "#" so both spellings parse the same, and builds a
         * top-to-bottom two-colour gradient with square corners; "#659999,#f4791f" becomes
         * "659999" and "f4791f", each parsed again with "#" added.
         */
        GradientDrawable genGrad() {
            String[] split = colorGroup.split("@")[new Random().nextInt(limit)].split(",");
            String str_sc = split[0].replace("#", "");
            String str_mc = split[1].replace("#", "");
            int sc = Color.parseColor("#" + str_sc);
            int ec = Color.parseColor("#" + str_mc);
            int[] clr = new int[2];
            clr[0] = sc;
            clr[1] = ec;
            GradientDrawable mGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clr);
            mGrad.setCornerRadius(0f);
            return mGrad;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call instead of reusing convertView, so each
            // view's listeners are bound only to this position.
            View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item, null);

            final CardView cv=v.findViewById(R.id.cv);
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareAsImage(cv);
                }
            });
            TextView itemTV = v.findViewById(R.id.item_tv);

            // The typeface is created from the asset again for every row shown.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/c.ttf");
            itemTV.setTypeface(typeface);
            itemTV.setText(Html.fromHtml(dataModels.get(position).getDesc()));
            final ImageView imageView = v.findViewById(R.id.likeIV);
            // A fav value of 1 shows the filled heart; any other value shows the empty one.
            if (dataModels.get(position).getFav() == 1) {
                imageView.setImageResource(R.drawable.hearf);
            } else {
                imageView.setImageResource(R.drawable.heare);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle reads the current state from the database, so repeated taps
                    // follow the stored value; the model's fav is kept in step for rebuilt rows.
                    if (dbAssetHelper.getFav(dataModels.get(position).getId()) == 0) {
                        //fav
                        dbAssetHelper.setFav(dataModels.get(position).getId(), 1);
                        dataModels.get(position).setFav(1);
                        imageView.setImageResource(R.drawable.hearf);

                    } else {
                        //unfav
                        dbAssetHelper.setFav(dataModels.get(position).getId(), 0);
                        imageView.setImageResource(R.drawable.heare);
                        // The empty heart shows for 200 ms before the row is dropped from the list
                        // and the view refreshed. The row is taken now, as an earlier removal may
                        // shift positions before this one runs.
                        final LifeHackModel cleared = dataModels.get(position);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Removing by object rather than by index does nothing if the row
                                // has already left the list.
                                dataModels.remove(cleared);
                                notifyDataSetChanged();
                            }
                        }, 200);

                    }
                }
            });

            return v;
        }

        // Saves a snapshot of the view as a JPEG and opens the share chooser for it
        public void shareAsImage(View viewById) {
            // Turning on the drawing cache lets getDrawingCache return a bitmap of the card as it
            // is currently drawn; it may still be null, in which case nothing is shared.
            viewById.setDrawingCacheEnabled(true);
            Bitmap bitmap = viewById.getDrawingCache();
            if (bitmap != null) {
                // Every share writes to the same file name, so an earlier snapshot is overwritten.
                File file = new File(context.getExternalCacheDir() + "Image.jpg");
                try {
                    // On a write failure the method returns before any share intent is built.
                    FileOutputStream fOut = new FileOutputStream(String.valueOf(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The authority is the package name plus ".provider" and must match a FileProvider
                // authority declared for the app, so the receiving app gets a content URI instead
                // of a raw file path.
                Uri imgUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                String msg = "\nTry *Common Words* App to speak in english with confidence and learn new words daily 👇\n"
                        + "https://play.google.com/store/apps/details?id=" + "com.brividex.commonwords";

                if (imgUri != null) {
                    // The chooser receives both the image stream and the promotional text, and
                    // each target app decides which of the two it uses.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, msg);
                    share.putExtra(Intent.EXTRA_STREAM, imgUri);
                    context.startActivity(Intent.createChooser(share, "Share with"));
                }
            }
        }

    }
}
