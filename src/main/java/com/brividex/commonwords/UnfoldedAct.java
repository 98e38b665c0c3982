/*
 * Shows one category of saved tips as a list and, when a row is tapped, unfolds a details panel
 * with buttons to share the panel as an image, cycle its font and pick a random gradient
 * background. onCreate reads the category from the launching intent and passes it to doTask.
 * doTask loads the rows off the main thread and then, on the UI thread, installs the adapter and
 * the row-click handler. The fold listener and onBackPressed keep the touch interceptor and the
 * details panel in step with the fold animation. fontCounter is shared by list rows and the
 * details panel, so both advance one cycle through Utilz.fontName.
 */
package com.brividex.commonwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;
import com.brividex.commonwords.Utility.Utilz;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnfoldedAct extends AppCompatActivity {
    HashSet<String> set;
    /**
     * Assigned on doTask's background thread and read only from onPostExecute onward, which runs
     * on the UI thread after loading ends.
     */
    ArrayList<LifeHackModel> arrayList;
    /**
     * Created in doTask's background step; the adapter's heart buttons call it, and rows exist
     * only once that step has finished.
     */
    DBAssetHelper dbAssetHelper;
    UnfoldableView mUnfoldableView;
    /**
     * Made clickable by the fold listener only while the panel is unfolding or folding back, so it
     * takes touches during the animation.
     */
    View mListTouchInterceptor;
    FrameLayout mDetailsLayout;
    ListView mListView;
    HashMap<Integer, String> namesMap = new HashMap<>();
    String jsonString = "";
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    /**
     * Replaced in onCreate by the intent's "cat" extra before any loading starts.
     */
    int topic = 12;
    /**
     * Each use applies the font at this index and then advances it. A use that finds it at the
     * array length resets it to zero and leaves the font unchanged. With three fonts, successive
     * uses apply 0, 1, 2, then reset, then 0 again.
     */
    int fontCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is laid out without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_unfolded);

        mListView = (ListView) findViewById(R.id.list_view);


        mListTouchInterceptor = findViewById(R.id.touch_interceptor_view);

        // Starts off so list taps go through until a fold begins.
        mListTouchInterceptor.setClickable(false);

        mDetailsLayout = (FrameLayout) findViewById(R.id.details_layout);
        // Kept hidden until onUnfolding shows it, so it does not cover the list at rest.
        mDetailsLayout.setVisibility(View.INVISIBLE);
        mUnfoldableView = (UnfoldableView) findViewById(R.id.unfoldable_view);

        Bitmap glance = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.unfold_glance);
        mUnfoldableView.setFoldShading(new GlanceFoldShading(glance));

        // The launching intent must carry extras. Bundle.getInt gives 0 when the "cat" key is
        // absent.
        topic = getIntent().getExtras().getInt("cat");
        doTask(topic);


        mUnfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {
            // The details panel becomes visible as the unfold starts and stays visible until
            // onFoldedBack.
            @Override public void onUnfolding(UnfoldableView unfoldableView) {
                mListTouchInterceptor.setClickable(true);
                mDetailsLayout.setVisibility(View.VISIBLE);
            }

            @Override public void onUnfolded(UnfoldableView unfoldableView) {
                mListTouchInterceptor.setClickable(false);
            }

            @Override public void onFoldingBack(UnfoldableView unfoldableView) {
                mListTouchInterceptor.setClickable(true);
            }

            // Once fully folded back, list touches pass again and the panel is hidden.
            @Override public void onFoldedBack(UnfoldableView unfoldableView) {
                mListTouchInterceptor.setClickable(false);
                mDetailsLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds list rows from dataModels, showing each tip's text, a favourite heart and a font
     * taken from the shared cycle.
     */
    public class MyAdapter2 extends BaseAdapter {

        Context context;
        ArrayList<LifeHackModel> dataModels;
        public MyAdapter2() {

        }
        public MyAdapter2(Context context, ArrayList<LifeHackModel> dataModels) {
            this.context = context;
            this.dataModels = dataModels;
        }
        @Override
        public int getCount() {
            // Equals the list size, so an empty result from the helper shows no rows.
            return dataModels.size();
        }

        @Override
        public Object getItem(int i) {
            // Row clicks do not go through here; the item click handler in doTask reads arrayList
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        int[] draws = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight};

        /**
         * Pairs of hex colours are separated by '@', and the two colours in a pair by ','. A
         * leading '#' is optional. The string holds 11 pairs, so limit is 11.
         */
        String colorGroup = "D38312,FF6B6B@ff9a9e,fad0c4@ff9a9e,fecfef@ffecd2,fcb69f@a1c4fd,c2e9fb@667eea,764ba2@89f7fe,66a6ff@13547a,80d0c7@c31432,240b36@#659999,#f4791f@#dd3e54,#6be585";
        int limit = colorGroup.split("@").length;
        GradientDrawable genGrad() {
            Random r = new Random();
            // nextInt(limit) yields 0 to 10, and the comma split of the chosen pair gives exactly
            // two strings.
            String pickedColor[] = colorGroup.split("@")[r.nextInt(limit)].split(",");//getting 2 random colors
            int gradColors[] = new int[2];
            // Stripping any '#' and then prepending one makes both "a1c4fd" and "#659999" valid
            // for parseColor.
            gradColors[0] = Color.parseColor("#" + pickedColor[0].replace("#", ""));
            gradColors[1] = Color.parseColor("#" + pickedColor[1].replace("#", ""));
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradColors);
            gradientDrawable.setCornerRadius(0f);
            return gradientDrawable;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, so the heart icon and font are always set
            // again from the model and the counter.
            View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item, null); // inflate the layout
            final ImageView imageView = (ImageView)v.findViewById(R.id.likeIV);
            // A fav value of 1 shows the filled heart; any other value shows the empty one.
            if (dataModels.get(position).fav == 1){
                imageView.setImageResource(R.drawable.hearf);
            }else{
                imageView.setImageResource(R.drawable.heare);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles from the stored value and keeps the model's fav field in step, so a
                    // rebuilt row shows the same heart.
                    if (dbAssetHelper.getFav(dataModels.get(position).getId()) == 0){
                        dbAssetHelper.setFav(dataModels.get(position).getId(), 1);
                        dataModels.get(position).fav = 1;
                        imageView.setImageResource(R.drawable.hearf);
                    }else{
                        dbAssetHelper.setFav(dataModels.get(position).getId(), 0);
                        dataModels.get(position).fav = 0;
                        imageView.setImageResource(R.drawable.heare);
                    }
                }
            });
            TextView textView = v.findViewById(R.id.item_tv);
            textView.setTextColor(Color.BLACK);
            // Every row drawn advances the shared font cycle, so scrolling also changes which font
            // the details panel gets next.
            if (fontCounter < Utilz.fontName.length) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + Utilz.fontName[fontCounter]);
                textView.setTypeface(face);
                fontCounter++;
            } else {
                fontCounter = 0;
            }
            textView.setText(dataModels.get(position).desc);
            return v;
        }
    }

    /**
     * Fills the shared namesMap with category ids 12 to 24 and 30. Repeated calls overwrite the
     * same keys, so the map always holds 14 entries.
     */
    public HashMap<Integer, String> getNameMap() {
        namesMap.put(12, "Food and Drinks");
        namesMap.put(13, "Genius");
        namesMap.put(14, "Health and Fitness");
        namesMap.put(15, "Solutions");
        namesMap.put(16, "Technology");
        namesMap.put(17, "Money Savers");
        namesMap.put(18, "Parenting");
        namesMap.put(19, "Relationship");
        namesMap.put(20, "Life Tips");
        namesMap.put(21, "Study Boosters");
        namesMap.put(22, "Survival");
        namesMap.put(23, "Brainy");
        namesMap.put(24, "Party");
        namesMap.put(30, "Random");
        return namesMap;
    }

    /**
     * Sizes one buffer from available(), reads the asset into it and decodes it as UTF-8. On an
     * IOException it prints the trace and returns null.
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
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        } return json;
    }


    /**
     * Loading runs in an AsyncTask's background method. The adapter and click handler are set in
     * onPostExecute because views may only be changed on the UI thread.
     */
    private void doTask(final int cat) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A fresh list and set are created on each run.
                arrayList = new ArrayList<>();
                set = new HashSet<>();
                dbAssetHelper = new DBAssetHelper(UnfoldedAct.this);
                // The empty list is replaced by whatever the helper returns for the category.
                arrayList = dbAssetHelper.getUserData(cat);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                MyAdapter2 adapter = new MyAdapter2(UnfoldedAct.this, arrayList);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The details views are looked up on every click. A view holds
                                // only one click listener, so each click replaces the share, font
                                // and background handlers set by the previous click.
                                TextView ttv = mDetailsLayout.findViewById(R.id.item_tv);
                                ImageView ivShare = mDetailsLayout.findViewById(R.id.ivShare2);
                                ivShare.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only the llShare part of the panel is captured into the
                                        // shared image.
                                        sharePost(mDetailsLayout.findViewById(R.id.llShare));
                                    }
                                });

                                ImageView ivChangeFont = mDetailsLayout.findViewById(R.id.ivChangeFont);
                                ivChangeFont.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (fontCounter < Utilz.fontName.length) {
                                            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + Utilz.fontName[fontCounter]);
                                            ttv.setTypeface(face);
                                            fontCounter++;
                                        } else {
                                            fontCounter = 0;
                                        }
                                    }
                                });

                                ImageView ivChangeBackground = mDetailsLayout.findViewById(R.id.ivChangeBackground);
                                ivChangeBackground.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Resolves to the activity's genGrad, so each tap gives
                                        // llShare a new random top-to-bottom gradient.
                                        mDetailsLayout.findViewById(R.id.llShare).setBackground(genGrad());
                                    }
                                });

                                // Opening a tip advances the shared font cycle once, the same way
                                // the list rows do.
                                if (fontCounter < Utilz.fontName.length) {
                                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + Utilz.fontName[fontCounter]);
                                    ttv.setTypeface(face);
                                    fontCounter++;
                                } else {
                                    fontCounter = 0;
                                }

                                ttv.setTextColor(Color.BLACK);
                                // Indexes arrayList by the clicked position, which matches the
                                // adapter's row order.
                                ttv.setText(arrayList.get(position).desc);

                                // Animates the details panel open from the tapped list. The fold
                                // listener then handles visibility and touch blocking.
                                mUnfoldableView.unfold(parent, mDetailsLayout);
                            }
                        }
                );
            }
        }.execute();
    }

    private void sharePost(View v) {
        shareAsImage(v);
    }

    /**
     * Renders the view into its drawing cache, writes that bitmap as a JPEG and offers it through
     * a share chooser. If the bitmap is null, nothing happens.
     */
    public void shareAsImage(View view){
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            File file = new File((getExternalCacheDir()) + "Image.jpg");
            try {
                FileOutputStream fOut = new FileOutputStream(String.valueOf(file));
                // Quality 100 is the highest JPEG setting. On a write failure the method returns
                // before any share is offered.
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
            // declared in the manifest; otherwise getUriForFile throws IllegalArgumentException.
            Uri finalUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);


            String shareText = "\nTry *Common Words* App to speak in english with confidence and learn new words daily \ud83d\udc47"
                    +"\n"+"https://play.google.com/store/apps/details?id="
                    +"com.brividex.commonwords";
            if (finalUri != null) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, finalUri);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        }
    }

    /**
     * This copy is the one reached by the details panel's background button; it uses the same
     * format and picks in the same way as the adapter's copy.
     */
    String colorGroup = "D38312,FF6B6B@ff9a9e,fad0c4@ff9a9e,fecfef@ffecd2,fcb69f@a1c4fd,c2e9fb@667eea,764ba2@89f7fe,66a6ff@13547a,80d0c7@c31432,240b36@#659999,#f4791f@#dd3e54,#6be585";
    int limit = colorGroup.split("@").length;
    GradientDrawable genGrad() {
        Random r = new Random();
        String pickedColor[] = colorGroup.split("@")[r.nextInt(limit)].split(",");//getting 2 random colors
        int gradColors[] = new int[2];
        gradColors[0] = Color.parseColor("#" + pickedColor[0].replace("#", ""));
        gradColors[1] = Color.parseColor("#" + pickedColor[1].replace("#", ""));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradColors);
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    @Override
    public void onBackPressed() {
        // While the panel is open or opening, back folds it instead of leaving the screen. Only a
        // fully folded view lets back close the activity.
        if (mUnfoldableView != null && (mUnfoldableView.isUnfolded() || mUnfoldableView.isUnfolding())) {
            mUnfoldableView.foldBack();
        } else {
            super.onBackPressed();
        }
    }
}
