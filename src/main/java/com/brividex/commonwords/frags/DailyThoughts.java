/*
 * Shows a list of daily thoughts and lets the user open one into a fold-out details panel. A
 * background task loads the thoughts from the bundled database and keeps the first 100. The list
 * adapter is then attached on the main thread. Tapping a row unfolds it into mDetailsLayout, whose
 * buttons cycle the text font, apply a random gradient background, or share the panel as an image.
 * Row hearts toggle the favourite flag in the database, and clearing a favourite removes that row.
 * A single fontCounter drives the font rotation for the row bindings, the detail panel and the
 * font button alike.
 */
package com.brividex.commonwords.frags;

import android.app.ProgressDialog;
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
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;
import com.brividex.commonwords.DBAssetHelper;
import com.brividex.commonwords.LifeHackModel;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class DailyThoughts extends Fragment {
    /**
     * Static, so it is shared by every instance of this fragment, and each call to initContent
     * replaces it with the newest view; onDestroyView clears it.
     */
    public static UnfoldableView mUnfoldableView;
    /**
     * Details panel that rows unfold into; the folding listener in initContent shows it from the
     * start of unfolding and hides it only after fold-back completes.
     */
    FrameLayout mDetailsLayout;
    /**
     * Made clickable only while an unfold or fold-back animation is running, and set back to
     * non-clickable once the animation settles.
     */
    View mListTouchInterceptor;
    ListView mListView;
    /**
     * First 100 thoughts; the adapter holds this same list object, so rows its heart buttons
     * remove also shift the indexes that onItemClick reads from here.
     */
    ArrayList<LifeHackModel> arrayList;
    ArrayList<LifeHackModel> tempList;
    DBAssetHelper dbAssetHelper;
    MyAdapter2 adapter;
    ProgressDialog progressDialog;
    int topic=12;
    /**
     * Rotating index into Utilz.fontName, advanced by each row bind, each row open and each
     * font-button tap. When it equals the array length, that call resets it to 0 and applies no
     * font; with three fonts, successive calls apply fonts 0, 1, 2, then none, then 0 again.
     */
    int fontCounter=0;

    /**
     * Eleven colour pairs separated by '@', each holding two hex colours separated by ','; the
     * leading '#' is optional because genGrad strips it and adds it back.
     */
    String colorGroup = "D38312,FF6B6B@" +
            "ff9a9e,fad0c4@" +
            "ff9a9e,fecfef@" +
            "ffecd2,fcb69f@" +
            "a1c4fd,c2e9fb@" +
            "667eea,764ba2@" +
            "89f7fe,66a6ff@" +
            "13547a,80d0c7@" +
            "c31432,240b36@" +
            "#659999,#f4791f@" +
            "#dd3e54,#6be585";
    /**
     * Number of pairs, 11, used as the bound for the random pick in genGrad, so the index falls in
     * 0..10.
     */
    int limit = colorGroup.split("@").length;

    public DailyThoughts() {
        // Required empty public constructor
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_unfolded,container,false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnfoldableView = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * doTask runs last, so the views and fold listener it relies on are in place before the
     * adapter and row click handler are attached.
     */
    private void initContent(View view) {

        mListView = (ListView) view.findViewById(R.id.list_view);
        mListTouchInterceptor = view.findViewById(R.id.touch_interceptor_view);
        mListTouchInterceptor.setClickable(false);

        mDetailsLayout = (FrameLayout) view.findViewById(R.id.details_layout);
        mDetailsLayout.setVisibility(View.INVISIBLE);

        mUnfoldableView = (UnfoldableView) view.findViewById(R.id.unfoldable_view);
        Bitmap glance = BitmapFactory.decodeResource(getResources(), R.drawable.unfold_glance);
        mUnfoldableView.setFoldShading(new GlanceFoldShading(glance));

        // Ties the details panel to fold state, so it is never visible while the list is fully
        // folded back.
        mUnfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {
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
            @Override public void onFoldedBack(UnfoldableView unfoldableView) {
                mListTouchInterceptor.setClickable(false);
                mDetailsLayout.setVisibility(View.INVISIBLE);
            }
        });
        doTask();



    }

    private void doTask() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("loading...");
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread and only fills fields; AsyncTask runs onPostExecute
                // after this returns, so those fields are ready when the adapter is built.
                arrayList = new ArrayList<LifeHackModel>();
                tempList = new ArrayList<LifeHackModel>();
                dbAssetHelper = new DBAssetHelper(getActivity());
                tempList = dbAssetHelper.getDailyThoughts();
                // Copies exactly the first 100 entries, so getDailyThoughts must return at least
                // 100 or get throws IndexOutOfBoundsException.
                for (int i = 0; i < 100; i++)
                    arrayList.add(tempList.get(i));

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread, which is why the adapter and click listener are
                // attached here and not in doInBackground.
                adapter= new MyAdapter2(getActivity(), arrayList);
                mListView.setAdapter(adapter);

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // Each tap rebinds the detail-panel buttons; setOnClickListener replaces the
                    // previous listener, so only the handlers from the latest tap remain, with ttv
                    // captured for the font button.
                    @Override public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                        final TextView ttv=(TextView) mDetailsLayout.findViewById(R.id.item_tv);
                        ImageView ivShare=(ImageView)mDetailsLayout.findViewById(R.id.ivShare2);
                        ivShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharePost(mDetailsLayout.findViewById(R.id.llShare));
                            }
                        });
                        ImageView ivChangeFont=(ImageView)mDetailsLayout.findViewById(R.id.ivChangeFont);
                        ivChangeFont.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(fontCounter<Utilz.fontName.length){
                                    Typeface font;
                                    font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+Utilz.fontName[fontCounter]);
                                    ttv.setTypeface(font);
                                    fontCounter++;
                                }else
                                    fontCounter=0;

                            }
                        });
                        ImageView ivChangeBackground=(ImageView)mDetailsLayout.findViewById(R.id.ivChangeBackground);
                        ivChangeBackground.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The gradient is set on llShare, the same view sharePost
                                // captures, so a shared image carries the chosen background.
                                mDetailsLayout.findViewById(R.id.llShare).setBackground(genGrad());

                            }
                        });
                        // Opening a row also advances the rotation, so the detail text usually
                        // gets a different font from the row it came from.
                        if(fontCounter<Utilz.fontName.length){
                            Typeface font;
                            font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+Utilz.fontName[fontCounter]);
                            ttv.setTypeface(font);
                            fontCounter++;
                        }else
                            fontCounter=0;
                        ttv.setTextColor(Color.BLACK);
                        // Index i points into arrayList, the adapter's own list, so it matches the
                        // tapped row even after removals.
                        ttv.setText(Html.fromHtml(arrayList.get(i).getDesc()));
                        // Animates the tapped row out into mDetailsLayout; the folding listener
                        // then makes the panel visible.
                        mUnfoldableView.unfold(view, mDetailsLayout);

                    }
                });

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }.execute();
    }

    private void sharePost(View llShare) {
        shareAsImage(llShare);
    }
    /**
     * Snapshots the view through its drawing cache, saves it as a JPEG and offers it to a share
     * chooser with promo text. If the view has no drawing cache yet (bitmap is null), or the image
     * cannot be written, nothing is shared.
     */
    public void shareAsImage(View view) {

        view.setDrawingCacheEnabled(true);
        // Enabling the cache first lets getDrawingCache build a bitmap of the view as it is
        // currently drawn.
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap != null) {
            File file = new File(getActivity().getExternalCacheDir() + "Image.jpg");

            try {
                FileOutputStream outputStream = new FileOutputStream(String.valueOf(file));
                // Quality 100 is the JPEG maximum, and the stream is closed before the file is
                // handed to the provider.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The authority is the package name plus '.provider' and must match a FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            Uri myImageFileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            String shareBody ="\nTry *Common Words* App to speak in english with confidence and learn new words daily \uD83D\uDC47\n" +
                    "https://play.google.com/store/apps/details?id=" + "com.example.commonwords";

            if (myImageFileUri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                intent.putExtra(Intent.EXTRA_STREAM, myImageFileUri);
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        }
    }

    /**
     * Picks one of the limit pairs at random and builds a top-to-bottom two-colour gradient with
     * square corners. For example, '#659999' loses its '#' and gets it back unchanged, while
     * 'D38312' becomes '#D38312', so both spellings parse with Color.parseColor.
     */
    GradientDrawable genGrad() {
        String[] colorlist = colorGroup.split("@")[new Random().nextInt(limit)].split(",");

        int[] mcolor = new int[]{
                Color.parseColor("#" + colorlist[0].replace("#", "")),
                Color.parseColor("#" + colorlist[1].replace("#", ""))
        };
        GradientDrawable mask = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mcolor);
        mask.setCornerRadius(0f);
        return mask;
    }

    /**
     * Row adapter over the thoughts list. Each row shows its text in the next rotated font, plus a
     * heart that toggles the favourite flag stored in the database.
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
            return dataModels.size();
        }

        /**
         * Rows are read straight from dataModels by position, so no item object or stable id is
         * supplied.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        int[] draws = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
                R.drawable.seven, R.drawable.eight};

        String colorGroup = "D38312,FF6B6B@" +
                "ff9a9e,fad0c4@" +
                "ff9a9e,fecfef@" +
                "ffecd2,fcb69f@" +
                "a1c4fd,c2e9fb@" +
                "667eea,764ba2@" +
                "89f7fe,66a6ff@" +
                "13547a,80d0c7@" +
                "c31432,240b36@" +
                "#659999,#f4791f@" +
                "#dd3e54,#6be585";
        int limit = colorGroup.split("@").length;

        /**
         * Same random pick as the fragment's genGrad, made over this adapter's own copy of the
         * colour pairs.
         */
        GradientDrawable genGrad() {
            String[] colorlist = colorGroup.split("@")[new Random().nextInt(limit)].split(",");

            int[] mcolor = new int[]{
                    Color.parseColor("#" + colorlist[0].replace("#", "")),
                    Color.parseColor("#" + colorlist[1].replace("#", ""))
            };
            GradientDrawable mask = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mcolor);
            mask.setCornerRadius(0f);
            return mask;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is never reused, so listeners
            // and fonts never carry over between rows.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item, null);

            final ImageView imageView;

            imageView = (ImageView) convertView.findViewById(R.id.likeIV);
            // The starting heart comes from the model's fav value, where 1 means favourite.
            if (dataModels.get(position).getFav() == 1)
                imageView.setImageResource(R.drawable.hearf);
            else
                imageView.setImageResource(R.drawable.heare);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the current flag from the database by id rather than from
                    // the model, so it follows whatever setFav last stored.
                    if (dbAssetHelper.getFav(dataModels.get(position).getId()) == 0) {
                        dbAssetHelper.setFav(dataModels.get(position).getId(), 1);
                        imageView.setImageResource(R.drawable.hearf);
                    } else {
                        dbAssetHelper.setFav(dataModels.get(position).getId(), 0);
                        imageView.setImageResource(R.drawable.heare);
                        // The 200 ms delay lets the empty heart show before the row is removed.
                        // The row is removed by its model, which a removal within the delay
                        // does not shift.
                        final LifeHackModel removed = dataModels.get(position);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dataModels.remove(removed);
                                adapter.notifyDataSetChanged();
                            }
                        },200);

                    }
                }
            });
            final TextView item_title = (TextView) convertView.findViewById(R.id.item_tv);
            item_title.setTextColor(Color.WHITE);

            // Each bind advances the shared counter, so rows get fonts in the order they are
            // bound, and that order changes as the list scrolls.
            if(fontCounter<Utilz.fontName.length){
                Typeface font;
                font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+Utilz.fontName[fontCounter]);
                item_title.setTypeface(font);
                fontCounter++;
            }else
                fontCounter=0;

            item_title.setText(Html.fromHtml(dataModels.get(position).getDesc()));
            return convertView;


        }
    }
}
