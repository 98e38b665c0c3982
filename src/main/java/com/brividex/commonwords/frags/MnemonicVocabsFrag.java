/*
 * Fetches a JSON list of mnemonic vocabulary entries from a URL built from two shared-preference
 * strings, parses it with Gson and shows each entry as a card in a RecyclerView through the inner
 * DashboardAdapter. Cards after the sixth use a locked layout unless the stored purchase flag is
 * set. Tapping a locked card shows an interstitial ad, and once the ad closes the lock is hidden
 * and the card's position is recorded in PremiumItemsDB, so later binds keep it open. Share
 * actions on any card go through the ClickListener the fragment installs, which passes the card's
 * container to Utilz.share.
 */
package com.brividex.commonwords.frags;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.DB.LikedPostDB;
import com.brividex.commonwords.DB.PremiumItemsDB;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.Utility.TemplateView;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.MnemonicsModel;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.SharedPrefUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MnemonicVocabsFrag extends Fragment {

    /**
     * weburl1 holds the base URL read from preferences in initData; the request appends a second
     * preference value to it.
     */
    public String weburl1="",weburl2="";
    RecyclerView recyclerView;
    DashboardAdapter dashboardAdapter;
    /**
     * Replaced wholesale by the parsed list in the fetch callback. The adapter receives this same
     * list object, so DashboardAdapter.delete also removes from it.
     */
    List<MnemonicsModel> userData=new ArrayList<>();
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.daily_content_mnem, container, false);
        initContent(root);
        return root;
    }

    /**
     * The RecyclerView and progress bar are looked up before initData starts the request, because
     * the asynchronous callback writes to both fields.
     */
    private void initContent(View root) {
        recyclerView= (RecyclerView)root.findViewById(R.id.recyclerViewDashboard);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContextFrag()));
        progressBar = (ProgressBar) root.findViewById(R.id.progBar);
        initData();
    }

    /**
     * Builds the request URL by joining the string stored under Constants.url3 with the string
     * stored under "CommonWords", then fetches it asynchronously as text. All list setup happens
     * inside the callback, so the RecyclerView has no adapter until the response arrives.
     */
    private void initData() {
        weburl1= SharedPrefUtils.getStringData(getContext(), Constants.url3);
        try {
            Ion.with(getContext())
                    .load(weburl1+SharedPrefUtils.getStringData(getContextFrag(), "CommonWords"))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        // Ion hands the callback either a result string or a non-null exception.
                        // When the request fails, result is null, Gson's fromJson(null) yields
                        // null, and the size check below skips the adapter.
                        @Override
                        public void onCompleted(Exception e, String result) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                // The TypeToken keeps the generic element type, so Gson builds
                                // MnemonicsModel objects rather than untyped maps.
                                Type listType = new TypeToken<List<MnemonicsModel>>() {}.getType();
                                userData = (List<MnemonicsModel>) gson.fromJson(result,listType);
                                // An empty JSON array, or no result at all, leaves no adapter
                                // set, so the list stays blank, but the progress bar is still
                                // hidden.
                                if(userData!=null && userData.size()>0) {
                                    dashboardAdapter = new DashboardAdapter(getContextFrag(), userData);
                                    recyclerView.setAdapter(dashboardAdapter);
                                    // Both share callbacks pass the card container to Utilz.share;
                                    // they differ only in the final boolean flag, false for the
                                    // share button and true for the like button.
                                    dashboardAdapter.setItemClickListener(new ClickListener() {
                                        @Override
                                        public void shareClicked(ViewGroup viewGroup) {
                                            Utilz.share(getContextFrag(),"",viewGroup,false);
                                        }

                                        @Override
                                        public void shareWA(ViewGroup viewGroup) {
                                            Utilz.share(getContextFrag(),"",viewGroup,true);
                                        }
                                    });
                                }
                                // The bar is hidden before any error toast, so a failed request
                                // still clears the spinner.
                                if(progressBar!=null)
                                progressBar.setVisibility(View.GONE);
                                if(e!=null)
                                    DialogUtils.tst(getContext(),e.getMessage());
                            }
                            catch (Exception ex){
                                // Parse errors or a null view are caught here and shown as a
                                // toast, so they don't propagate out of the Ion callback.
                                DialogUtils.tst(getContext(),ex.getMessage());
                            }
                        }
                    });

        }
        catch (Exception e){
            DialogUtils.tst(getContextFrag(),e.getMessage());
        }
    }

    /**
     * Reads the whole asset under data/ into one buffer sized by available() and decodes it as
     * UTF-8. On IOException it prints the trace and returns null.
     */
    public String loadJSONFromAsset(String jsonfile) {
        String json = null;
        try {

            InputStream is = getContextFrag().getAssets().open("data/"+jsonfile);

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
     * Implemented by the fragment in initData. The adapter calls it only when a listener has been
     * set, passing the card's LinearLayoutCompat container.
     */
    public interface ClickListener {
        public void shareClicked(ViewGroup viewToSave);
        public void shareWA(ViewGroup viewToSave);
    }

    /**
     * Returns the host activity, which is null when the fragment is not attached, for example when
     * the fetch completes after the user has left.
     */
    private Activity getContextFrag() {
        return getActivity();
    }
    private void doTaskFetch(int type)
    {

    }

    /**
     * Binds MnemonicsModel entries to two card layouts chosen by position and purchase state. It
     * holds a single interstitial ad that all locked rows share.
     */
    public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        List<MnemonicsModel> data;
        LikedPostDB likedPostDB;
        PremiumItemsDB premiumItemsDB;
        ClickListener clickListener;
        InterstitialAd mInterstitialAd1;
        ProgressDialog progressDialog;
        /**
         * Read once in the constructor from the "isPurchased" preference, so a later change only
         * takes effect when a new adapter is built.
         */
        private boolean IS_PREMIUM;
        private boolean readyToPurchase;

        /**
         * getItemViewType returns one of these two values, and onCreateViewHolder switches on them
         * to pick the layout.
         */
        private static final int ITEM_TYPE_CONTENT = 0;
        private static final int ITEM_TYPE_LOCK = 1;

        int[] likeImages = {R.drawable.ic_favorite_outline,R.drawable.ic_favorite};
        String action="+";


        /**
         * An ad request is started here, so the first tap on a locked card can often show the ad
         * at once instead of waiting for a load.
         */
        public DashboardAdapter(Context context, List<MnemonicsModel> data) {
            IS_PREMIUM = false;
            readyToPurchase = false;
            this.context = context;
            this.data = data;
            likedPostDB = new LikedPostDB(context);
            premiumItemsDB = new PremiumItemsDB(context);
            mInterstitialAd1 = new InterstitialAd(context);
            mInterstitialAd1.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            IS_PREMIUM = SharedPrefUtils.getBooleanData(context, "isPurchased");
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            switch(viewType) {
                case ITEM_TYPE_CONTENT: {
                    v = LayoutInflater.from(context).inflate(R.layout.card_timeline_card_mnem, parent, false);
                    return new ViewHolder(v);
                }
                case ITEM_TYPE_LOCK: {
                    v = LayoutInflater.from(context).inflate(R.layout.card_timeline_card_mnem_lock, parent, false);
                    return new ViewHolder(v);
                }
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // The first six positions (0 to 5) are always content. With 10 items and no purchase,
            // positions 6 to 9 return ITEM_TYPE_LOCK; with a purchase, all ten are content.
            if(position>5 && !IS_PREMIUM)
                return ITEM_TYPE_LOCK;
            return ITEM_TYPE_CONTENT;
        }

        /**
         * Shows the image full width in a zoomable PhotoView inside a dialog with a transparent
         * background; the close icon dismisses it.
         */
        public void showDialogWithImage(final Context context, String title, String imgUrl) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.popup_image_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            PhotoView ivCoaster = (PhotoView) dialog.findViewById(R.id.ivDialog);
            ImageView imageView=(ImageView) dialog.findViewById(R.id.ivClose);
            Glide.with(context).load( imgUrl).into(ivCoaster);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null)
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The width is set after show(), once the dialog window exists, so the popup spans the
            // screen width with wrap-content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders are never reused. The code below only ever sets views to GONE and never back
            // to VISIBLE, so a reused holder would carry a hidden image, synonym line or lock
            // overlay over to another row.
            holder.setIsRecyclable(false);
            switch(getItemViewType(position)) {
                case ITEM_TYPE_LOCK:
                    if (!(data.get(position) instanceof MnemonicsModel)) {
                        return;
                    }
                    final MnemonicsModel data1 = data.get(position);
                    data1.getId();
                    final String imageUrl1= data1.getImage_url();
                    final String title1 = data1.getWord();
                    // '@' opens bold-underline-italic markup and '^' closes it; '^' is escaped
                    // because replaceAll takes a regex. For example, "@ab^ate" becomes
                    // "<b><u><i>ab</i></u></b>ate" before Html.fromHtml renders it.
                    final String description11 = data1.getMnemonic().replaceAll("@","<b><u><i>").replaceAll("\\^","</i></u></b>");
                    // The "Syn:" prefix is always added, but the line is hidden below when the
                    // synonym is null or empty.
                    final String description21 = "<b><u><i>Syn:</i></u></b> "+data1.getSyn();
                    final String description31 = data1.getMeaning();
                    final String examples1 = data1.getExamples();
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    if (imageUrl1.isEmpty()) {
                        viewHolder.image.setVisibility(View.GONE);
                    }
                    if (data1.getSyn() == null || data1.getSyn().isEmpty()) {
                        viewHolder.description2.setVisibility(View.GONE);
                    }
                    viewHolder.title1.setText(title1);
                    viewHolder.title2.setText("Meaning");
                    viewHolder.title3.setText("Examples");
                    viewHolder.description1.setText(Html.fromHtml(description11));
                    viewHolder.description2.setText(Html.fromHtml(description21));
                    viewHolder.title2description.setText(description31);
                    viewHolder.title3description.setText(examples1);
                    Glide.with(context).load(imageUrl1).into(viewHolder.image);

                    // Positions already unlocked by watching an ad
                    String[] premiumTitles = premiumItemsDB.fetchNoti();
                    // Stored entries are adapter positions saved as strings, so unlocking position
                    // 7 stores "7", and any later bind at position 7 hides the overlay, whatever
                    // word is there.
                    for (String i : premiumTitles)
                        if (i.equals("" + holder.getAdapterPosition())) {
                            viewHolder.lockedContainer.setVisibility(View.GONE);
                        }

                    // The overlay is the tap target for unlocking. The shared interstitial either
                    // shows right away if loaded, or is reloaded behind a progress dialog and
                    // shown from onAdLoaded.
                    viewHolder.lockedContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mInterstitialAd1.isLoaded()) {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                // setAdListener replaces any listener set by an earlier tap, so
                                // when the ad closes, only the most recently tapped card is
                                // unlocked and recorded.
                                mInterstitialAd1.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        viewHolder.lockedContainer.setVisibility(View.GONE);
                                        // Saves the word title together with the position string;
                                        // only the position is compared when cards are bound.
                                        premiumItemsDB.addNoti(title1, "" + holder.getAdapterPosition());
                                    }
                                });
                                mInterstitialAd1.show();
                            } else {
                                // The dialog is kept in a field so that the loaded-ad path,
                                // onAdLoaded or onAdFailedToLoad can dismiss it.
                                progressDialog = DialogUtils.showProgressDialog(getContextFrag());
                                mInterstitialAd1.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        viewHolder.lockedContainer.setVisibility(View.GONE);
                                        premiumItemsDB.addNoti(title1, "" + holder.getAdapterPosition());
                                    }

                                    // A failed load only closes the progress dialog; the
                                    // card stays locked.
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        if (mInterstitialAd1.isLoaded()) {
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            mInterstitialAd1.show();
                                        }
                                    }
                                });
                                // A fresh request is needed here because the ad was not loaded
                                // when the card was tapped; the listener above then reacts to its
                                // outcome.
                                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                            }
                        }
                    });


                    viewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On locked cards, the image, share and like taps only act once the
                            // overlay has been hidden, meaning the card was unlocked.
                            if(viewHolder.lockedContainer.getVisibility() == View.GONE)
                            showDialogWithImage(getContext(),title1,imageUrl1);
                        }
                    });
                    viewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (viewHolder.lockedContainer.getVisibility() == View.GONE)
                                if (clickListener != null)
                                    clickListener.shareClicked(viewHolder.cardToSave);
                        }
                    });
                    viewHolder.like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The like button does not toggle a favourite here; it routes to
                            // shareWA, the second share path.
                            if (viewHolder.lockedContainer.getVisibility() == View.GONE)
                                if (clickListener != null)
                                    clickListener.shareWA(viewHolder.cardToSave);
                        }
                    });

                    break;
                // Binds the same fields as the locked case but without the overlay or ad handling,
                // and it adds the text-to-speech button.
                case ITEM_TYPE_CONTENT:
                    if (!(data.get(position) instanceof MnemonicsModel)) {
                        return;
                    }
                    final MnemonicsModel data2 = data.get(position);
                    data2.getId();
                    final String imageUrl2= data2.getImage_url();
                    final String title2 = data2.getWord();
                    final String description12 = data2.getMnemonic().replaceAll("@","<b><u><i>").replaceAll("\\^","</i></u></b>");
                    final String description22 = "<b><u><i>Syn:</i></u></b> "+data2.getSyn();
                    final String description32 = data2.getMeaning();
                    final String examples2 = data2.getExamples();
                    final ViewHolder viewHolder1 = (ViewHolder) holder;
                    if (imageUrl2.isEmpty()) {
                        viewHolder1.image.setVisibility(View.GONE);
                    }
                    if (data2.getSyn() == null || data2.getSyn().isEmpty()) {
                        viewHolder1.description2.setVisibility(View.GONE);
                    }
                    viewHolder1.title1.setText(title2);
                    viewHolder1.title2.setText("Meaning");
                    viewHolder1.title3.setText("Examples");
                    viewHolder1.description1.setText(Html.fromHtml(description12));
                    viewHolder1.description2.setText(Html.fromHtml(description22));
                    viewHolder1.title2description.setText(description32);
                    viewHolder1.title3description.setText(examples2);
                    Glide.with(context).load(imageUrl2).into(viewHolder1.image);
                    // Speaks the headword through Utilz.speakText; locked cards set no such
                    // listener.
                    viewHolder1.ivTTS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utilz.speakText(title2);
                        }
                    });
                    viewHolder1.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialogWithImage(getContext(),title2,imageUrl2);
                        }
                    });
                    viewHolder1.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null)
                                clickListener.shareClicked(viewHolder1.cardToSave);
                        }
                    });
                    viewHolder1.like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null)
                                clickListener.shareWA(viewHolder1.cardToSave);
                        }
                    });
                    break;
            }
        }

        /**
         * Removes from the shared list and notifies only that position, so rows after it shift up
         * without a full rebind.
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
            this.clickListener=clickListener;
        }

        class MyAdViewHolder extends RecyclerView.ViewHolder {

            TemplateView templateView;

            MyAdViewHolder(View v) {

                super(v);
                templateView= (TemplateView) v.findViewById(R.id.adview);

            }
        }
        /**
         * Looks up the card views by id in either inflated layout. lockedContainer is the overlay
         * hidden on unlock, and cardToSave is the container handed to share callbacks.
         */
        class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView title1,description1,description2,title2,title2description,title3,title3description,totalLikes;
            ImageView image,ivTTS;
            FrameLayout lockContainer;
            RelativeLayout lockedContainer;
            ImageButton like,share;
            LinearLayoutCompat cardToSave;
            public ViewHolder(View view)
            {
                super(view);
                image= (ImageView) view.findViewById(R.id.image);
                title1= (TextView) view.findViewById(R.id.title1);
                description1=(TextView)view.findViewById(R.id.description1);
                description2=(TextView)view.findViewById(R.id.description2);
                title2= (TextView) view.findViewById(R.id.title2);
                title2description =(TextView)view.findViewById(R.id.title2description);
                title3= (TextView) view.findViewById(R.id.title3);
                title3description =(TextView)view.findViewById(R.id.title3description);
                cardToSave=(LinearLayoutCompat)view.findViewById(R.id.mainContainer);
                lockContainer = view.findViewById(R.id.viewToSave);
                lockedContainer = view.findViewById(R.id.relOnClick);
                ivTTS = (ImageView)view.findViewById(R.id.btnTTS);
                like=(ImageButton) view.findViewById(R.id.btnFavorite);
                share=(ImageButton) view.findViewById(R.id.btnShare);
                totalLikes = view.findViewById(R.id.txtNrLikes);
            }
        }


    }
}
