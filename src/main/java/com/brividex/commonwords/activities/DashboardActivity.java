/*
 * Shows a scrolling feed of content cards fetched from a server, with ad rows mixed in, and lets
 * the user like, share and enlarge each card. onCreate binds DashboardAdapter to the activity's
 * own list. initData then posts to a URL kept in shared preferences and fills that same list, so
 * one notifyDataSetChanged call shows everything. A like tap updates a local favourites database
 * and the on-screen count at once, then reports the change to a second stored URL. Back either
 * opens Home with an interstitial, when the newest notification is one specific message, or calls
 * MyAdds and leaves normally.
 */
package com.brividex.commonwords.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.DB.LikedPostDB;
import com.brividex.commonwords.DB.NotificationsDB;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.Utility.NativeTemplateStyle;
import com.brividex.commonwords.Utility.TemplateView;
import com.brividex.commonwords.Utility.Tools;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.ads.MyAdds;
import com.brividex.commonwords.interfaces.AdLoadedInterface;
import com.brividex.commonwords.models.DashboardContentModel;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    DashboardAdapter dashboardAdapter;
    /**
     * The adapter holds this same list by reference. initData appends parsed cards and ad markers
     * here, and the adapter's delete removes from it, so both sides see one list.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Step used by the banner-load chain: loading starts at this index, and each load or failure
     * moves on by this many positions.
     */
    public static final int ITEMS_PER_AD = 5;
    ProgressDialog progressDialog;
    MyAdds myAdds;
    /**
     * Both are read from shared preferences in initData. The first returns the card list and the
     * second receives like and unlike updates.
     */
    public String weburl1 = "", weburl2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_content_dashboard);

        recyclerView = findViewById(R.id.recyclerViewDashboard);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        dashboardAdapter = new DashboardAdapter(this, list);
        recyclerView.setAdapter(dashboardAdapter);
        // Inside this class the simple name ClickListener means the nested interface declared
        // below, which shadows the package-level one, so only shareClicked is implemented; it
        // shares the card's container view.
        dashboardAdapter.setItemClickListener(new ClickListener() {
            @Override
            public void shareClicked(ViewGroup cardToSaveFinal) {
                Utilz.share(getContext(), "", cardToSaveFinal, false);
            }
        });

        initToolbar();

        // Shown before the request starts; the initData callback dismisses it, on success or
        // failure.
        progressDialog = DialogUtils.showProgressDialog(getContext());
        initData();
        // myAdds is created here, and onBackPressed relies on it, so this must run during
        // onCreate.
        initAds();
    }

    private void initAds() {
        myAdds = new MyAdds(this);
    }

    private void initData() {
        weburl1 = SharedPrefUtils.getStringData(getContext(), Constants.url1);
        weburl2 = SharedPrefUtils.getStringData(getContext(), Constants.url2);
        try {
            // Posts the stored "CommonWords" preference as the "pass" form field. The callback
            // ignores its error argument and works only from the result string.
            Ion.with(getContext())
                    .load(weburl1)
                    .setBodyParameter("pass", SharedPrefUtils.getStringData(getContext(), "CommonWords"))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                // A null or non-array reply makes this line or the size() call
                                // below throw, which lands in the catch, closes the progress
                                // dialog and is shown as a toast.
                                List<DashboardContentModel> dashboardContentModelList = gson.fromJson(result, new TypeToken<List<DashboardContentModel>>() {
                                }.getType());


                                // One AdView object is created, and the same instance is inserted
                                // at every ad slot. It only serves as a marker that
                                // getItemViewType turns into a native-ad row.
                                AdView adView = new AdView(getContext());
                                int counter = 0;
                                // counter indexes the fetched cards, not the display list, and
                                // nextAdPosition is compared with it. Trace for 20 cards: cards
                                // 0-4 fill positions 0-4, an ad goes in at 5 and the target
                                // becomes 14, cards 5-13 fill 6-14, an ad goes in at 15 and the
                                // target becomes 23, then cards 14-19 fill 16-21. An ad is only
                                // inserted while cards remain, so 5 cards give no ad.
                                int nextAdPosition = 5;
                                while (counter < dashboardContentModelList.size()) {
                                    // Inserting an ad does not advance counter, so the pending
                                    // card is added on the next pass.
                                    if (counter == nextAdPosition) {
                                        list.add(adView);

                                        nextAdPosition += 9;
                                    } else {
                                        list.add(dashboardContentModelList.get(counter));
                                        counter += 1;
                                    }
                                }

                                // list is not cleared first, so these entries are appended after
                                // anything already present.
                                dashboardAdapter.notifyDataSetChanged();

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception ex) {
                                progressDialog.dismiss();
                                DialogUtils.tst(getContext(), ex.getMessage());
                            }


                        }
                    });
        } catch (Exception e) {

        }
    }

    private void loadBannerAds() {
        // Starts the chain at the first ad-slot index.
        loadBannerAd(ITEMS_PER_AD);
    }

    /**
     * Loads banners one at a time. Each listener call, on success or failure, recurses to index +
     * ITEMS_PER_AD, so indexes 5, 10, 15 and so on are visited. The chain stops once the index
     * reaches the end of list. Every visited index must hold an AdView, or a ClassCastException is
     * thrown.
     */
    private void loadBannerAd(final int index) {
        if (index >= list.size()) {
            return;
        }

        Object item = list.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void initToolbar() {
        // Sets a light grey status bar with dark icons.
        Tools.setSystemBarColor(this, R.color.grey_5);
        Tools.setSystemBarLight(this);
    }

    /**
     * Returns this activity so anonymous callbacks can reach it without a qualified this.
     */
    private Activity getContext() {
        return DashboardActivity.this;
    }

    /**
     * Renders the shared list as two row types: DashboardContentModel entries become content
     * cards, and any other object becomes a native-ad row.
     */
    public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        List<Object> data;
        /**
         * Index 0 is the outline icon used when the card is not liked; index 1 is the filled icon
         * used when it is liked.
         */
        int[] likeImages = new int[]{R.drawable.ic_favorite_outline, R.drawable.ic_favorite};
        /**
         * A single field for the whole adapter. Each like tap overwrites it just before its
         * request is built, and it is sent as the "action" parameter: "+" for like, "-" for
         * unlike.
         */
        String action = "+";
        /**
         * Local store of liked card IDs, keyed by the ID as a string. It picks the icon at bind
         * time and the toggle direction at tap time.
         */
        LikedPostDB likedPostDB;
        ClickListener clickListener;
        private static final int ITEM_TYPE_CONTENT = 0;
        private static final int ITEM_TYPE_BANNER_AD = 1;

        public DashboardAdapter(Context context, List<Object> data) {
            this.context = context;
            this.data = data;
            likedPostDB = new LikedPostDB(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The null default is reached only for a view type other than the two that
            // getItemViewType returns.
            switch (viewType) {
                case ITEM_TYPE_CONTENT:

                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View view = layoutInflater.inflate(R.layout.card_timeline_card_three, parent, false);
                    return new ViewHolder(view);

                case ITEM_TYPE_BANNER_AD:

                    View bannerLayoutView = LayoutInflater.from(
                            parent.getContext()).inflate(R.layout.native_ad_layout,
                            parent, false);

                    return new MyAdViewHolder(bannerLayoutView);
                default:
                    return null;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a DashboardContentModel, including the AdView markers, becomes
            // a banner row.
            Object recyclerViewItem = data.get(position);
            if (recyclerViewItem instanceof DashboardContentModel) {
                return ITEM_TYPE_CONTENT;
            }
            return ITEM_TYPE_BANNER_AD;
        }

        /**
         * Opens a dialog showing the image at imgUrlFinal in a zoomable PhotoView with a close
         * button. The window is sized to full width and wrapped height once it has been shown.
         */
        public void showDialogWithImage(Context context, String name, String imgUrlFinal) {

            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.popup_image_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            PhotoView photoView = dialog.findViewById(R.id.ivDialog);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            Glide.with(context).load(imgUrlFinal).into(photoView);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderToRecycle, int position) {


            // Holders are not recycled, so the GONE visibilities set below stay with their own
            // card. Nothing here sets views back to VISIBLE, so a reused holder would keep fields
            // hidden for a card that has them.
            holderToRecycle.setIsRecyclable(false);
            int viewType = getItemViewType(position);

            switch (viewType) {
                case ITEM_TYPE_CONTENT:
                    if (data.get(position) instanceof DashboardContentModel) {
                        DashboardContentModel dc = (DashboardContentModel) data.get(position);

                        ViewHolder viewHolder = (ViewHolder) holderToRecycle;
                        int id = dc.getID();
                        String totalLikes = dc.getTotalLikes();
                        String imgUrl = dc.getImageUrl();
                        String title1 = dc.getTitle1();
                        String description1 = dc.getDescription1();
                        String description2 = dc.getDescription2();
                        String title2 = dc.getTitle2();
                        String title2description = dc.getTitle2description();
                        String title3 = dc.getTitle3();
                        String title3description = dc.getTitle3description();

                        // Each string field must be non-null, because isEmpty is called on it.
                        // Hiding title2 or title3 also hides its description, whatever that
                        // description holds.
                        if (imgUrl.isEmpty()) {
                            viewHolder.image.setVisibility(View.GONE);
                        }

                        if (title2.isEmpty()) {
                            viewHolder.title2.setVisibility(View.GONE);
                            viewHolder.title2description.setVisibility(View.GONE);
                        }

                        if (title3.isEmpty()) {
                            viewHolder.title3.setVisibility(View.GONE);
                            viewHolder.title3description.setVisibility(View.GONE);
                        }

                        if (description2.isEmpty()) {
                            viewHolder.description2.setVisibility(View.GONE);
                        }

                        viewHolder.title1.setText(title1);
                        viewHolder.title2.setText(title2);
                        viewHolder.title3.setText(title3);
                        viewHolder.description1.setText(description1);
                        viewHolder.description2.setText(description2);
                        viewHolder.title2description.setText(title2description);
                        viewHolder.title3description.setText(title3description);

                        // When imgUrl is empty, the image view is already hidden.
                        Glide.with(context).load(imgUrl).into(viewHolder.image);

                        viewHolder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the full-size viewer on the enclosing activity.
                                showDialogWithImage(getDashboardActivity().getContext(), title1, imgUrl);
                            }
                        });

                        viewHolder.totalLikes.setText(totalLikes);
                        // A one-element array lets the anonymous like listener change the count.
                        // totalLikes must be a decimal integer string, or parseInt throws during
                        // binding.
                        int[] totLikes = new int[]{Integer.parseInt(totalLikes)};

                        // The icon reflects the local favourites store, not the server count.
                        if (likedPostDB.isFav("" + id)) {
                            viewHolder.like.setImageResource(likeImages[1]);
                        } else {
                            viewHolder.like.setImageResource(likeImages[0]);
                        }

                        // Sharing goes through the listener set by the activity; with none set, a
                        // tap does nothing.
                        viewHolder.share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (clickListener != null) {
                                    clickListener.shareClicked(viewHolder.cardToSave);
                                }
                            }
                        });

                        viewHolder.like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The store is read again at tap time, so taps alternate. Example:
                                // a card with 7 likes that is not liked goes to 8, the filled
                                // icon, "+" and a stored favourite; the next tap goes back to 7,
                                // the outline icon, "-" and a removed favourite. setTotalLikes
                                // keeps the new count in the model for later binds.
                                if (likedPostDB.isFav("" + id)) {
                                    viewHolder.like.setImageResource(likeImages[0]);
                                    action = "-";
                                    totLikes[0] -= 1;
                                    viewHolder.totalLikes.setText(totLikes[0] + "");
                                    dc.setTotalLikes(totLikes[0] + "");
                                    likedPostDB.setFav("" + id, false);
                                } else {
                                    viewHolder.like.setImageResource(likeImages[1]);
                                    action = "+";
                                    totLikes[0] += 1;
                                    viewHolder.totalLikes.setText(totLikes[0] + "");
                                    dc.setTotalLikes(totLikes[0] + "");
                                    likedPostDB.setFav("" + id, true);
                                }

                                // Icon, count and database are already changed before this
                                // request. Its reply and any error are ignored, so the local state
                                // stays changed whatever the server does.
                                try {
                                    Ion.with(getContext())
                                            .load(weburl2)
                                            .setBodyParameter("id", id + "")
                                            .setBodyParameter("action", action)
                                            .asString()
                                            .setCallback(new FutureCallback<String>() {
                                                @Override
                                                public void onCompleted(Exception e, String result) {

                                                }
                                            });
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                    break;

                case ITEM_TYPE_BANNER_AD:
                    // The AdView in the list is only a marker. Each bind requests a new native ad
                    // into this row's TemplateView, and the row is hidden if that load fails.
                    if (data.get(position) instanceof AdView) {
                        MyAdViewHolder myAdViewHolder = (MyAdViewHolder) holderToRecycle;
                        TemplateView templateView = myAdViewHolder.templateView;

                        // The ad unit ID is read from string resources.
                        AdLoader adLoader = new AdLoader.Builder(context, getResources().getString(R.string.admob_native_ad_id))
                                .forUnifiedNativeAd(unifiedNativeAd -> {
                                    // Show the ad.
                                    NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                                    templateView.setVisibility(View.VISIBLE);
                                    templateView.setStyles(nativeTemplateStyle);
                                    templateView.setNativeAd(unifiedNativeAd);
                                })
                                .withAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        // Hide the ad slot when the ad fails to load.
                                        templateView.setVisibility(View.GONE);
                                    }
                                })
                                .withNativeAdOptions(new NativeAdOptions.Builder()
                                        // Methods in the NativeAdOptions.Builder class can be
                                        // used here to specify individual options settings.
                                        .build())
                                .build();

                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                default:

            }

        }

        /**
         * Removes from the shared list and animates only that row out; later positions shift down
         * by one.
         */
        public void delete(int position) {
            data.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setItemClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Looks up the card's views once. cardToSave is the container passed to the share
         * callback.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title1, description1, description2, title2, title2description, title3, title3description;
            ImageButton like, share;
            final LinearLayoutCompat cardToSave;
            TextView totalLikes;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title1 = itemView.findViewById(R.id.title1);
                description1 = itemView.findViewById(R.id.description1);
                description2 = itemView.findViewById(R.id.description2);
                title2 = itemView.findViewById(R.id.title2);
                title2description = itemView.findViewById(R.id.title2description);
                title3 = itemView.findViewById(R.id.title3);
                title3description = itemView.findViewById(R.id.title3description);
                cardToSave = itemView.findViewById(R.id.mainContainer);
                like = itemView.findViewById(R.id.btnFavorite);
                share = itemView.findViewById(R.id.btnShare);
                totalLikes = itemView.findViewById(R.id.txtNrLikes);
            }
        }

        /**
         * Holds the TemplateView that a loaded native ad is drawn into.
         */
        class MyAdViewHolder extends RecyclerView.ViewHolder {
            TemplateView templateView;

            MyAdViewHolder(View itemView) {
                super(itemView);
                templateView = itemView.findViewById(R.id.adview);
            }
        }


        /**
         * Gives the adapter's listeners a typed reference to the enclosing activity.
         */
        final DashboardActivity getDashboardActivity() {
            return DashboardActivity.this;
        }
    }

    /**
     * Receives the card container to share; onCreate implements it by passing the container to
     * Utilz.share.
     */
    public interface ClickListener {
        void shareClicked(ViewGroup viewGroup);
    }

    @Override
    public void onBackPressed() {
        // When the array is non-null, it must hold at least one entry for the notis[0] check.
        String[] notis = new NotificationsDB(getContext()).fetchNoti();

        // Only this exact message, ignoring case, takes the Home route; a null array or any other
        // first entry goes to the normal back path.
        if (notis != null && notis[0].equalsIgnoreCase("New english words added, Check it out")) {
            // Home is started, an interstitial is requested with empty callbacks, and this
            // activity finishes instead of running the default back handling.
            startActivity(new Intent(this, Home.class));
            myAdds.showSingle(new AdLoadedInterface() {
                @Override
                public void loaded(InterstitialAd mInterstitialAd) {

                }

                @Override
                public void closed() {

                }
            });
            finish();
        } else {
            if(myAdds!=null){
                myAdds.showAds();
            }
            super.onBackPressed();
        }
    }
}
