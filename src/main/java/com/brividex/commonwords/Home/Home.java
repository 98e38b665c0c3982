/*
 * Runs the app's main screen: a pager of eleven word-study fragment tabs, a bottom-bar menu, a
 * search button, and the sharing, rating, ad and premium-purchase flows attached to them. onCreate
 * wires the views and then starts background work whose results arrive later in fields:
 * advertisement entries fill advertiseModelList for the exit dialog, and the billing connection
 * sets readyToPurchase. The purchase path runs in a fixed order: offer dialog, Google sign-in, a
 * server call that records the account, a product-details query, and the billing flow. It ends in
 * purchasesUpdatedListener, which stores the "isPurchased" flag in shared preferences. Test mode
 * shortens the reminder alarm, switches the messaging topic and skips the delayed offer.
 */
package com.brividex.commonwords.Home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hsalf.smilerating.SmileRating;
import com.brividex.commonwords.DB.DBHelper;
import com.brividex.commonwords.DB.NotificationsDB;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.Utility.ShareUtility;
import com.brividex.commonwords.Utility.Tools;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.activities.DashboardActivity;
import com.brividex.commonwords.activities.PurchaseCompleteActivity;
import com.brividex.commonwords.activities.SearchSuggestionRed;
import com.brividex.commonwords.ads.MyAdds;
import com.brividex.commonwords.dailynotification.AlarmRec;
import com.brividex.commonwords.frags.CommonSentencesFrag;
import com.brividex.commonwords.frags.ConfusingWordsFrag;
import com.brividex.commonwords.frags.DictionaryFrag;
import com.brividex.commonwords.frags.FragFav;
import com.brividex.commonwords.frags.IdiomsFrag;
import com.brividex.commonwords.frags.IrregularVerbFrag;
import com.brividex.commonwords.frags.MnemonicVocabsFrag;
import com.brividex.commonwords.frags.OneWordFrag;
import com.brividex.commonwords.frags.PhrasalVerbFrag;
import com.brividex.commonwords.frags.SynAntFrag;
import com.brividex.commonwords.frags.WordsWithSentencesFrag;
import com.brividex.commonwords.interfaces.MyWebService;
import com.brividex.commonwords.models.AdvertiseModel;
import com.brividex.commonwords.models.RVAdapterAdvertisement2;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.Interfaces.OpenCallback;
import com.techpurush.commonandroidutility.SharedPrefUtils;
import com.techpurush.customchrometabswithcallback.ChromeTabCallback;
import com.techpurush.customchrometabswithcallback.ChromeTabsWithCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The anonymous listeners below, for ads, billing, Firebase, network calls and dialogs, read and
 * write this activity's fields, so their callbacks all act on the same instance state.
 */
public class Home extends AppCompatActivity {
    /**
     * showAd replaces this with a new ad on each run; its listener reads the field again to check
     * isLoaded before showing.
     */
    public InterstitialAd mInterstitialAd1;
    SmartTabLayout viewPagerTab;
    ViewPager viewPager;
    FloatingActionButton fab;
    DatabaseReference drNotice, drRedirect;
    Dialog dialog;
    MyAdds myAdds;
    ImageView quitButton, stayButton, happyImage;
    /**
     * processNotification fills these from the launching intent's extras. The empty-string
     * defaults let direct_open.equals("1") and link.isEmpty() run safely when an extra is absent.
     */
    String title = "", body = "", link = "", direct_open = "", image = "", withAd = "";
    /**
     * advertiseModelList2 receives each server response and is shuffled. advertiseModelList is the
     * shuffled copy that the exit dialog's grid adapter and its click handler both index, so
     * adapter positions match list positions.
     */
    ArrayList<AdvertiseModel> advertiseModelList = new ArrayList<>(), advertiseModelList2 = new ArrayList<>();
    /**
     * Child key read under the live, redirect and noticeboard branches by the Firebase listeners.
     */
    String childName = "cw";
    BottomAppBar bottomAppBar;

    /**
     * onActivityResult matches this request code to recognise the result of the sign-in intent
     * that startSigninPopup launches.
     */
    private static final int RC_SIGN_IN = 101;
    private static final String TAG = "CW";
    GoogleSignInClient mGoogleSignInClient;
    GoogleSignInAccount googleAccount;
    /**
     * initPayment builds this once, and its null check stops a second call from making another
     * client. showPaymentPopup and purchasesUpdatedListener both use it, so it must exist and be
     * connected before they run.
     */
    private BillingClient billingClient = null;
    /**
     * Set only when the billing setup reports OK. While it is false, showPaymentPopup shows a wait
     * toast instead of querying the product.
     */
    boolean readyToPurchase;
    /**
     * Latched true after the first purchased item is handled. Later purchase updates to this
     * activity instance then skip the unlock and the completion screen.
     */
    boolean isAlreadySaved = false;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.primary, menu);
        return true;
    }

    /**
     * Shows a title-less dialog built from unlock_lay on a transparent window. Passing -1 as
     * imageResId keeps whatever image the layout already has. With showbt false the action button
     * is hidden, so the dialog can only be cancelled. desc is parsed as HTML, so <b> tags render
     * bold. A button tap runs the callback first and then dismisses the dialog.
     */
    public static void showDialogCongrat(Context mContext, int imageResId, boolean showbt, String title, String desc, String btText, OpenCallback callback) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.unlock_lay);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        TextView descTextView = (TextView) dialog.findViewById(R.id.description);
        TextView buttonText = dialog.findViewById(R.id.btnText);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        RelativeLayout rl_showbt = (RelativeLayout) dialog.findViewById(R.id.bt_action);
        if (!showbt) {
            rl_showbt.setVisibility(View.GONE);
        }

        if (!(imageResId == -1)) {
            imageView.setImageResource(imageResId);
        }

        titleTextView.setText(title);
        descTextView.setText(Html.fromHtml(desc));
        buttonText.setText(btText);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.findViewById(R.id.bt_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.openClicked();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Utilz.textToSpeech != null && Utilz.textToSpeech.isSpeaking()) {
            Utilz.textToSpeech.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu items lead to the favorites fragment, the store page, a share with a bundled
        // image, the premium offer, a group link, and the game dashboard.
        switch (item.getItemId()) {
            case R.id.favorites:
                DBHelper.showFavFrag(getContext());
                break;

            case R.id.rate:
                ShareUtility.openAppInPlayStore(getContext(), "https://play.google.com/store/apps/details?id=com.example.commonwords");
                break;
            case R.id.share:
                // getUriFromImage writes the share image to a cache file and returns a content URI
                // for it, or null if the drawable cannot be decoded.
                com.techpurush.commonandroidutility.Utils.Constants.share(getContext(), Constants.sharingText, getUriFromImage(R.drawable.shareimage), false);
                break;
            case R.id.buy:
                // Without a stored purchase, the offer's button starts the sign-in and payment
                // chain. Otherwise a confirmation dialog appears with its button hidden and an
                // empty callback.
                if (!SharedPrefUtils.getBooleanData(getContext(), "isPurchased")) {
                    showDialogCongrat(getContext(), -1, true, "Unlock All", "Unlock <b>100s</b> of Premium Mnemonics Only <b>@Rs 49/- (Limited Time Offer)</b>", "Grab Offer", new OpenCallback() {
                        @Override
                        public void openClicked() {
                            initGoogleSignIn();
                        }
                    });
                } else {
                    showDialogCongrat(getContext(), R.drawable.happyface, false, "Already Purchased", "All Premium content are <b>already unlocked.</b>", "Unlock", new OpenCallback() {
                        @Override
                        public void openClicked() {

                        }
                    });
                }
                break;
            case R.id.telegram:
                ShareUtility.openTelegram(getContext(), "https://telegram.me/example_group");
                break;
            case R.id.game:
                startActivity(new Intent(getContext(), DashboardActivity.class));
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        bottomAppBar = findViewById(R.id.bar);
        Tools.changeOverflowMenuIconColor(bottomAppBar, getResources().getColor(R.color.black));
        // With the bottom app bar set as the action bar, onCreateOptionsMenu inflates
        // R.menu.primary into it and onOptionsItemSelected handles its items. The overflow icon
        // was tinted black just before.
        setSupportActionBar(bottomAppBar);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), SearchSuggestionRed.class);
                startActivity(i);
            }
        });

        Tools.setSystemBarColor(this,R.color.grey_5);
        Tools.setSystemBarLight(this);

        // Test mode schedules a ten-second reminder on every launch and skips the delayed premium
        // offer. The normal path schedules the twelve-hour reminder only while the not_first_time3
        // flag is unset, which in practice means the first launch.
        if (Constants.isTestMode) {
            initSmartTab();
            initFirebase();
            initTestLocalNotification();
            subscribeToFirebaseTopic();
            loadAdvertisementLinks();

        } else {
            initSmartTab();
            initFirebase();
            if (!SharedPrefUtils.getBooleanData(getContext(), "not_first_time3"))
                initLocalNotification();
            subscribeToFirebaseTopic();
            loadAdvertisementLinks();
            showPremiumBuyOption();

        }
        // Runs in both modes and shows any stored notification message as a dialog.
        showPopUpNotification();
        // Starting the billing connection here gives it time to finish, so readyToPurchase is
        // usually true by the time the user reaches showPaymentPopup.
        initPayment();
    }

    /**
     * Five seconds after onCreate, offers the premium pack unless isPurchased is stored. The flag
     * is read when the timer fires, not when the task is posted, so a purchase made during the
     * delay suppresses the offer.
     */
    private void showPremiumBuyOption() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SharedPrefUtils.getBooleanData(getContext(), "isPurchased")) {
                    showDialogCongrat(getContext(), -1, true, "Unlock All", "Unlock <b>100s</b> of Premium Mnemonics Only <b>@Rs 49/- (Limited Time Offer)</b>", "Grab Offer", new OpenCallback() {
                        @Override
                        public void openClicked() {
                            initGoogleSignIn();
                        }
                    });
                }
            }
        }, 5000);
    }

    /**
     * fetchNoti returns the saved notification as a string array, used here as {title, body, link,
     * image URL}. A null result skips everything. A stored message equal to the stock new-words
     * text is not shown; that entry is deleted by its text instead.
     */
    private void showPopUpNotification() {
        NotificationsDB notificationsDB = new NotificationsDB(getContext());
        final String[] strings = notificationsDB.fetchNoti();
        // The comparison ignores case, so any capitalisation of the stock text takes the delete
        // branch.
        if (strings != null && !strings[0].equalsIgnoreCase("New english words added, Check it out")) {
            try {
                // The picture is downloaded in the background; without one (none sent, or the
                // download failed) the message is shown without a picture.
                Ion.with(this).load(strings[3]).withBitmap().asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap bitmap) {
                        // The dialog still appears when bitmap is null. Only the "Let's See"
                        // button opens the link through openPlay and deletes the stored
                        // notification, so closing the dialog any other way leaves it to be shown
                        // again on the next launch.
                        DialogUtils.showDialogLevel(getContext(), strings[0], bitmap, strings[1], "Let's See", new OpenCallback() {
                            @Override
                            public void openClicked() {
                                openPlay(strings[2]);
                                notificationsDB.deleteNoti();
                            }
                        });
                    }
                });
            } catch (Exception e) {

            }
        } else {
            // Delete failures are swallowed so that startup continues.
            try {
                notificationsDB.deleteNoti2("New english words added, Check it out");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Copies the title, body, link, direct_open and image extras from the launching intent into
     * fields, keeping the empty defaults for any extra that is missing. Only a direct_open value
     * of exactly "1" triggers the interstitial, whose close then opens link. Any exception becomes
     * an error toast.
     */
    private void processNotification() {
        try {
            Intent intentDetail = getIntent();
            if (intentDetail != null) {
                if (intentDetail.hasExtra("title")) {
                    title = intentDetail.getStringExtra("title");
                }
                if (intentDetail.hasExtra("body")) {
                    body = intentDetail.getStringExtra("body");
                }
                if (intentDetail.hasExtra("link")) {
                    link = intentDetail.getStringExtra("link");
                }
                if (intentDetail.hasExtra("direct_open")) {
                    direct_open = intentDetail.getStringExtra("direct_open");
                }
                if (intentDetail.hasExtra("image")) {
                    image = intentDetail.getStringExtra("image");
                }
            }

            if (direct_open.equals("1")) {
                showAd();
            }
        } catch (Exception e) {
            DialogUtils.tst(getContext(), "error: " + e.getMessage());
        }
    }

    /**
     * Loads a new interstitial behind a progress dialog. onAdLoaded dismisses the progress dialog
     * and shows the ad, and onAdClosed then opens link when it is non-empty. The failure, click,
     * open and impression callbacks only call super.
     */
    private void showAd() {

        final ProgressDialog progressDialog = DialogUtils.showProgressDialog(this);
        // Back press cannot close this progress dialog; the dismiss call in onAdLoaded does.
        progressDialog.setCancelable(false);

        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd1.loadAd(adRequest);
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A null or empty link means closing the ad simply returns to the home screen.
                if ((link != null) && !link.isEmpty()) {
                    openPlay(link);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // isLoaded is checked before show() so that show is called only on an ad that is
                // ready.
                if (mInterstitialAd1.isLoaded()) {
                    mInterstitialAd1.show();
                }

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Fetches advertisement entries asynchronously through the Retrofit service in MyWebService. A
     * successful response with a non-null body is appended to advertiseModelList2, that whole list
     * is shuffled, and each entry is then appended to advertiseModelList in shuffled order. An
     * unsuccessful response shows its error body in an alert, and a transport failure shows its
     * message. An exception while building the call becomes a toast.
     */
    private void loadAdvertisementLinks() {
        try {
            MyWebService retrofit = MyWebService.retrofit.create(MyWebService.class);

            Call<List<AdvertiseModel>> call = retrofit.getAdvertisementLinks();

            call.enqueue(new Callback<List<AdvertiseModel>>() {
                @Override
                public void onResponse(Call<List<AdvertiseModel>> call, Response<List<AdvertiseModel>> response) {
                    if (response.isSuccessful()) {
                        List<AdvertiseModel> advertiseModels = response.body();
                        if (advertiseModels != null) {
                            advertiseModelList2.addAll(advertiseModels);
                            Collections.shuffle(advertiseModelList2);
                            // For example, a response of A, B, C leaves both lists holding the
                            // same three entries in one random order, such as C, A, B.
                            for (int i=0;i<advertiseModelList2.size();i++){
                                advertiseModelList.add(advertiseModelList2.get(i));
                            }
                        }
                    } else {
                        // errorBody() is passed straight to the alert helper, so the alert shows
                        // whatever that helper makes of the response body object.
                        DialogUtils.alert(getContext(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<List<AdvertiseModel>> call, Throwable t) {
                    DialogUtils.alert(getContext(), t.getMessage());
                }
            });
        } catch (Exception e) {
            DialogUtils.tst(getContext(), e.getMessage());
        }
    }

    /**
     * Schedules the AlarmRec broadcast to start now and repeat about every twelve hours; because
     * the alarm is inexact, the system may shift each delivery. Request code 0 with no flags makes
     * a later call produce a matching PendingIntent, and the alarm manager then replaces the
     * earlier alarm instead of adding a second one. Saving not_first_time3 stops onCreate from
     * scheduling again.
     */
    private void initLocalNotification() {
        PendingIntent alarmIntent=PendingIntent.getBroadcast(this,0,new Intent(this, AlarmRec.class),0);
        AlarmManager alarmManager= (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),AlarmManager.INTERVAL_HALF_DAY, alarmIntent);
        SharedPrefUtils.saveData(getContext(), "not_first_time3", true);
    }
    /**
     * Same alarm as initLocalNotification, but with an interval of 10000 ms, which is ten seconds.
     * onCreate calls it on every test launch; each call matches the earlier PendingIntent, so it
     * replaces the earlier alarm. The system may still batch inexact alarms.
     */
    private void initTestLocalNotification() {
        PendingIntent alarmIntent=PendingIntent.getBroadcast(this,0,new Intent(this, AlarmRec.class),0);
        AlarmManager alarmManager= (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),10000, alarmIntent);
        SharedPrefUtils.saveData(getContext(), "not_first_time3", true);
    }

    /**
     * Creates the ad helper that loadAdOnAppOpen checks for null before showing an ad.
     */
    private void initAds() {
        myAdds = new MyAdds(this);
    }

    /**
     * After five seconds, shows an ad from myAdds unless the launching intent carries a
     * fromNotification extra. The intent is captured before the delay, and a null myAdds skips the
     * ad in both branches.
     */
    private void loadAdOnAppOpen() {
        final Intent intent = getIntent();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intent != null) {
                    if (!intent.hasExtra("fromNotification")) {
                        if (myAdds != null) {
                            myAdds.showAds();
                        }
                    }
                } else {
                    // A null intent counts as a normal launch, so the ad is shown.
                    if (myAdds != null) {
                        myAdds.showAds();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Subscribes to the messaging topic for the current mode, so test builds get test pushes and
     * release builds get the app's topic. Errors are only printed.
     */
    private void subscribeToFirebaseTopic() {
        try {
            if (Constants.isTestMode) {
                FirebaseMessaging.getInstance().subscribeToTopic("Test");
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("CommonWords");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static helper that starts cls with a plain explicit intent and no extras or flags.
     */
    public static void startActivityNew(Context mContext, Class<?> cls) {
        Intent i = new Intent(mContext, cls);
        mContext.startActivity(i);
    }

    /**
     * Builds the pager with eleven fragment tabs in a fixed order. onBackPressed depends on
     * positions 1 (Word List) and 2 (Wordbook), so reordering this list changes which tabs Back
     * returns from.
     */
    private void initSmartTab() {

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("Mnemonics", MnemonicVocabsFrag.class)
                .add("Word List", FragFav.class)
                .add("Wordbook", DictionaryFrag.class)
                .add("Sentences", WordsWithSentencesFrag.class)
                .add("Common Sentences", CommonSentencesFrag.class)
                .add("Syn - Ant", SynAntFrag.class)
                .add("Confusing Words", ConfusingWordsFrag.class)
                .add("Idioms", IdiomsFrag.class)
                .add("One Word", OneWordFrag.class)
                .add("Phrasal Verbs", PhrasalVerbFrag.class)
                .add("Irregular Verbs", IrregularVerbFrag.class)
                .create());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        int color = getResources().getColor(R.color.black);
        viewPagerTab.setBackgroundColor(color);
        viewPagerTab.setDefaultTabTextColor(Color.WHITE);

        // setViewPager reads the pager's adapter to build the tab strip, so it has to come after
        // setAdapter.
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Click handler that reacts only to the R.id.ivWA view by popping up R.menu.main anchored to
     * it. The menu_rate item opens the favorites fragment, and every menu click returns true to
     * mark it handled.
     */
    public void share(View v) {
        if (v.getId() == R.id.ivWA) {
            PopupMenuView menuView = new PopupMenuView(this, R.menu.main, new MenuBuilder(this));
            menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                @Override
                public boolean onOptionMenuClick(int position, OptionMenu menu) {
                    if (menu.getId() == R.id.menu_rate) {
                        DBHelper.showFavFrag(getContext());
                    }
                    return true;
                }
            });
            menuView.show(v);
        }
    }

    /**
     * Decodes the drawable and writes it as a quality-100 JPEG to a file whose path is built from
     * getExternalCacheDir(). It then returns a content URI for that file through the app's
     * FileProvider. The result is null when the resource cannot be decoded as a bitmap. Each call
     * overwrites the same file, so older URIs point at the newest image.
     */
    public Uri getUriFromImage(int imageId) {
        Uri bmpUri=null;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageId);
        if (bmp != null) {
            File file = new File(this.getExternalCacheDir() + "Image" + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(String.valueOf(file));
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Write errors are only printed, and the URI is still built for the file path
                // afterwards.
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The authority is the package name plus ".provider". FileProvider throws
            // IllegalArgumentException if no provider with that authority covers the file's path.
            bmpUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", file);
        }
        return bmpUri;
    }

    /**
     * Exports R.drawable.shareimg the same way getUriFromImage does, then sends that image with an
     * invitation text and store link as ACTION_SEND through a chooser. The intent is limited to
     * the app package set below and is sent only when a URI was produced.
     */
    public void shareAppOnWhatsApp() {
        Uri bmpUri = null;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.shareimg);
        if (bmp != null) {
            File file = new File(this.getExternalCacheDir() + "Image" + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(String.valueOf(file));
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            bmpUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", file);
            final String appPackageName = "com.example.commonwords";

            String shareBody = "\nTry *Common Words* App to speak in english with confidence and learn new words daily \ud83d\udc47\n\n" + "https://play.google.com/store/apps/details?id=" + appPackageName + " \n\n";

            if (bmpUri != null) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.setType("image/*");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(whatsappIntent, "Share with"));
            }

        }
    }

    /**
     * Shares a plain-text invitation with the store link through the system chooser; any failure
     * to start it is swallowed.
     */
    public void shareApp() {

        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Common Words");
            String shareMessage = "\nTry *Common Words* App to speak in english with confidence and learn new words daily \ud83d\udc47\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.example.commonwords" + " \n\n";
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Opens link with ACTION_VIEW. If no activity handles it, the same intent is tried once more,
     * and a failure on that second attempt shows a toast.
     */
    public void openPlay(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                Toast.makeText(this, "There is some problem!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens url in a Custom Tab through ChromeTabsWithCallback. Every tab event callback is empty,
     * and any exception while opening is swallowed.
     */
    public void openQuerekaURL(String url) {
        try {
            ChromeTabsWithCallback.Builder(getContext()).openCustomTab(url, new ChromeTabCallback() {
                @Override
                public void serviceConnected() {

                }

                @Override
                public void navigationStarted() {

                }

                @Override
                public void navigationFailed() {

                }

                @Override
                public void navigationFinished() {

                }

                @Override
                public void tabShown() {

                }

                @Override
                public void navigationAborted() {

                }

                @Override
                public void tabClosed() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Behaves the same as openQuerekaURL; showRatingBar chooses between the two by the
     * advertisement entry's category.
     */
    public void openGamezopURL(String url) {
        try {
            ChromeTabsWithCallback.Builder(getContext()).openCustomTab(url, new ChromeTabCallback() {
                @Override
                public void serviceConnected() {

                }

                @Override
                public void navigationStarted() {

                }

                @Override
                public void navigationFailed() {

                }

                @Override
                public void navigationFinished() {

                }

                @Override
                public void tabShown() {

                }

                @Override
                public void navigationAborted() {

                }

                @Override
                public void tabClosed() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Opens link with ACTION_VIEW and silently ignores any failure, whereas openPlay shows a
     * toast.
     */
    private void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {

        }
    }

    /**
     * Builds the exit dialog that onBackPressed shows. It holds a three-column grid of
     * advertisement entries, rate and share buttons, Yes to close the activity, No to stay, and a
     * smiley rating. The window gets a transparent background so that only the layout's own shapes
     * show.
     */
    public void showRatingBar(final Activity activity, final String link, final String shareText, final Uri uri) {
        final Dialog dialog = new Dialog(activity);

        dialog.setContentView(R.layout.ratebar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        ImageView ivShare = dialog.findViewById(R.id.ivShare);
        ImageView ivShareWA = dialog.findViewById(R.id.ivShareWA);
        ImageView ivRate = dialog.findViewById(R.id.ivRate);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewDialog);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid gets an adapter only if entries have already arrived from
        // loadAdvertisementLinks. With an empty list it stays blank, and entries that arrive later
        // do not fill a dialog that is already open.
        if (advertiseModelList.size() > 0) {
            RVAdapterAdvertisement2 adapter = new RVAdapterAdvertisement2(getContext(), advertiseModelList);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new RVAdapterAdvertisement2.ClickListener() {
                @Override
                public void itemclicked(View view, int position) {
                    // Routing uses an exact, case-sensitive match on the category string, picking
                    // one of the two Custom Tab openers. Any other category, or an unexpected one,
                    // goes to openLink.
                    if (advertiseModelList.get(position).getCategory().equals("Gamezop")) {
                        openGamezopURL(advertiseModelList.get(position).getLink3());
                    } else if (advertiseModelList.get(position).getCategory().equals("Qureka")) {
                        openQuerekaURL(advertiseModelList.get(position).getLink3());
                    } else
                        openLink(advertiseModelList.get(position).getLink3());
                }
            });
        }

        // Rate, like the upper smiley ratings, opens the store page through openPlay.
        ivRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlay("http://play.google.com/store/apps/details?id=com.example.commonwords");
            }
        });
        // ivShareWA and ivShare call the same share helper with the same text and URI, differing
        // only in the final boolean.
        ivShareWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.techpurush.commonandroidutility.Utils.Constants.share(activity, shareText, uri, true);
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.techpurush.commonandroidutility.Utils.Constants.share(activity, shareText, uri, false);
            }
        });
        // Yes finishes the passed activity, which is how Back leaves the home screen. No only
        // closes the dialog.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        // BAD and TERRIBLE thank the user and close the dialog. OKAY, GOOD and GREAT open the
        // store page and leave the dialog open. The reselected argument is not checked.
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // You can compare it with the SmileRating class constants
                switch (smiley) {
                    case SmileRating.BAD:
                        Log.i("TAG", "Bad");
                        Toast.makeText(activity, "Thanks for your feedback!!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        break;
                    case SmileRating.GOOD:
                        Log.i("TAG", "Good");
                        openPlay("http://play.google.com/store/apps/details?id=com.example.commonwords");
                        break;
                    case SmileRating.GREAT:
                        openPlay("http://play.google.com/store/apps/details?id=com.example.commonwords");
                        Log.i("TAG", "Great");
                        break;
                    case SmileRating.OKAY:
                        openPlay("http://play.google.com/store/apps/details?id=com.example.commonwords");
                        Log.i("TAG", "Okay");
                        break;
                    case SmileRating.TERRIBLE:
                        Log.i("TAG", "Terrible");
                        Toast.makeText(activity, "Thanks for your feedback!!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
        // The size is applied after show() so that the window fills the screen rather than
        // wrapping its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Back first pops any fragment back-stack entry. Otherwise, from the Word List or Wordbook tab
     * it returns to the Mnemonics tab, and from any other tab it opens the exit dialog.
     * super.onBackPressed is never called, so the activity closes only through that dialog. For
     * example, on Wordbook (position 2) with an empty back stack, Back moves to position 0, and a
     * second Back opens the dialog.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (viewPager.getCurrentItem() == 1) {
            try {
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (viewPager.getCurrentItem() == 2) {
            try {
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The share image is rewritten each time the exit dialog opens, so the share buttons
            // get a fresh URI.
            showRatingBar(getContext(), "http://play.google.com/store/apps/details?id=com.example.commonwords", Constants.sharingText, getUriFromImage(R.drawable.shareimage));
        }
    }

    /**
     * Alternative exit dialog. Quit finishes the activity. Stay swaps in the happy face and
     * dismisses the dialog 300 ms later, so the new image is visible before the dialog closes. The
     * dialog is kept in a field so the delayed runnable can reach it.
     */
    private void showDialogBack() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.backpress_dialog);
        quitButton = (ImageView) dialog.findViewById(R.id.iv_dialog2);
        stayButton = (ImageView) dialog.findViewById(R.id.iv_dialog3);
        happyImage = (ImageView) dialog.findViewById(R.id.iv_dialog1);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                happyImage.setImageResource(R.drawable.happy);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });
        dialog.show();
    }

    /**
     * Seeds the CommonWords preference only while it is unset, copying into it the string stored
     * under the key Constants.test_key.
     */
    private void initFirebase() {

        if ((SharedPrefUtils.getStringData(getContext(), "CommonWords") == null)) {
            initFirebaseConfig();
        }

    }
    private void initFirebaseConfig() {

        SharedPrefUtils.saveData(getContext(), "CommonWords", SharedPrefUtils.getStringData(getContext(), Constants.test_key));
    }

    /**
     * Keeps a persistent listener on the root reference. On every data change, a live/<childName>
     * value other than "1" (ignoring case) finishes the activity. A missing value gives null from
     * getValue, the comparison throws, and the catch leaves the activity running.
     */
    private void initLife() {
        drNotice = FirebaseDatabase.getInstance().getReference("kadityalabs");
        drNotice.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    String mVal = dataSnapshot.child("live").child(childName).getValue(String.class);
                    if (!mVal.equalsIgnoreCase("1")) {
                        finish();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Listens on the same root reference. Any redirect/<childName> value other than "none" shows
     * an update alert whose buttons both open that value as a link, and a new alert appears on
     * each later change. A missing value is absorbed by the catch.
     */
    private void initRedirect() {
        drRedirect = FirebaseDatabase.getInstance().getReference("kadityalabs");
        drRedirect.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    final String mVal = dataSnapshot.child("redirect").child(childName).getValue(String.class);
                    if (!mVal.equalsIgnoreCase("none")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Home.this).
                                setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        openPlay(mVal);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        openPlay(mVal);
                                    }
                                }).setMessage("New Update Available You Must Update Now!");

                        alertDialog.show();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Listens for noticeboard/<childName>. Any value other than "none" reveals the notice text,
     * card and GIF, and taps on the text or the GIF open the value as a link. A value of "none"
     * hides the text and the card. The views are looked up inside the callback, so a missing view
     * or a missing value ends in the swallowed exception.
     */
    private void initNotice() {
        drNotice = FirebaseDatabase.getInstance().getReference("kadityalabs");
        drNotice.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    TextView noticeTextView = findViewById(R.id.noticeBoardTV);
                    CardView noticeCardView = findViewById(R.id.noticeBoardCV);
                    GifImageView loginGifView = findViewById(R.id.loginGif);

                    final String mVal = dataSnapshot.child("noticeboard").child(childName).getValue(String.class);
                    if (!mVal.equalsIgnoreCase("none")) {
                        noticeTextView.setVisibility(View.VISIBLE);
                        noticeCardView.setVisibility(View.VISIBLE);
                        loginGifView.setVisibility(View.VISIBLE);
                        noticeTextView.setText("New Update From Developer Click Here!");
                        noticeTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openPlay(mVal);
                            }
                        });
                        loginGifView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openPlay(mVal);
                            }
                        });
                    } else {
                        noticeTextView.setVisibility(View.GONE);
                        noticeCardView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Creates the billing client once and connects it. On an OK setup it queries owned in-app
     * purchases and consumes each one in the PURCHASED state. It then sets readyToPurchase without
     * waiting for that query. Any other setup result leaves readyToPurchase false, and a
     * disconnect changes nothing, so showPaymentPopup keeps showing its wait toast.
     */
    private void initPayment() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(getContext())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // Consumes the purchases found here with their result ignored; isPurchased
                        // is written only by purchasesUpdatedListener, never by this query.
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                for (Purchase purchase : list) {

                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                        ConsumeParams consumeParams = ConsumeParams.newBuilder().
                                                setPurchaseToken(purchase.getPurchaseToken()).build();

                                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                                            @Override
                                            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                                billingResult.getResponseCode();
                                            }
                                        };
                                        billingClient.consumeAsync(consumeParams, listener);

                                    }

                                }
                            }
                        });
                        // Set immediately after the purchases query is sent, not in its callback.
                        readyToPurchase = true;
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }
    /**
     * Receives the results of launchBillingFlow. For an OK result with a non-null list, and no
     * earlier unlock in this instance, each PURCHASED item stores isPurchased and opens
     * PurchaseCompleteActivity with the product id, message, order id, token and purchase time.
     * The item is then consumed, with the consume response ignored. Consuming makes the product
     * buyable again, so the stored flag is this code's only record of the unlock.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !isAlreadySaved) {
                for (Purchase purchase:list) {
                    // A PENDING item is skipped here and unlocks only if a later update to this
                    // listener reports it as PURCHASED.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        SharedPrefUtils.saveData(getContext(), "isPurchased", true);
                        // purTime is sent as a string built from the purchase's millisecond
                        // timestamp.
                        startActivity(new Intent(getContext(), PurchaseCompleteActivity.class).putExtra("pid", "common_words_premium_pack").putExtra("msg", "Payment Successful\n All Premium Content Unlocked Cheers!!").
                                putExtra("orderId", purchase.getOrderId()).putExtra("purToken",purchase.getPurchaseToken()).putExtra("purTime",""+purchase.getPurchaseTime()));
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().
                                setPurchaseToken(purchase.getPurchaseToken()).build();
                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                billingResult.getResponseCode();
                            }
                        };
                        billingClient.consumeAsync(consumeParams, listener);
                        isAlreadySaved = true;
                    }
                }

            } else {
                billingResult.getResponseCode();
            }
        }
    };


    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the purchase chain from the offer dialog. It builds a sign-in client that requests
     * the email scope. If an account is already signed in it goes straight to showPaymentPopup;
     * otherwise it opens the sign-in screen, and the result returns through onActivityResult.
     */
    public void initGoogleSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, signInOptions);

        googleAccount = GoogleSignIn.getLastSignedInAccount(this);

        if (googleAccount != null) {

            showPaymentPopup();
        } else {
            startSigninPopup();
        }
    }

    private void startSigninPopup() {
        Intent intent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Handles only RC_SIGN_IN. A successful sign-in stores the account and passes it to
     * updateAppUserDetails. An ApiException is logged, and its status code and message are shown
     * in a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when the sign-in task failed, which sends control
                // to the catch below.
                googleAccount = task.getResult(ApiException.class);
                if (googleAccount != null) {
                    updateAppUserDetails();
                } else {
                    showToast("Account details not fetched, please try with some other email id.");
                }
            } catch (ApiException e) {
                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
                String err = e.getStatusCode() + "\n" + e.getMessage();
                showToast("There is some issue completing sign in, please try after some time.\n" + err);
            }
        }
    }

    /**
     * Posts the user's display name, email and account id, with a fixed table name and app name,
     * to a server script through Ion. A non-null reply without the text "Error" saves username and
     * email to preferences and continues to showPaymentPopup. A reply containing "Error" shows a
     * toast, and a null reply does nothing. With no stored account, getUserAccountDetails returns
     * an empty list, get(0) throws, and the outer catch reports it.
     */
    private void updateAppUserDetails() {
        try {
            Ion.with(this.getContext())
                    .load("https://api.example/appdata/APPSCRIPTS/insertAppUserDetails.php")
                    .setBodyParameter("tablename", "AppUserDetails")
                    .setBodyParameter("appname", "CW")
                    .setBodyParameter("username", getUserAccountDetails().get(0))
                    .setBodyParameter("emailid", getUserAccountDetails().get(1))
                    .setBodyParameter("googleAcctId", getUserAccountDetails().get(2))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (result != null) {
                                try {
                                    if ((!result.contains("Error"))) {
                                        Toast.makeText(getContext(), "Login Successful!", Toast.LENGTH_SHORT).show();
                                        SharedPrefUtils.saveData(getContext(), "username", getUserAccountDetails().get(0));
                                        SharedPrefUtils.saveData(getContext(), "email", getUserAccountDetails().get(1));
                                        showPaymentPopup();
                                    } else {
                                        Toast.makeText(getContext(), "Unintended Behaviour!", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(getContext(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("Error - ", e.getMessage());
            Toast.makeText(this, "Error - " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads from the googleAccount field rather than asking sign-in again. The list is empty when
     * no account is stored, so callers that index it need a signed-in account first. Entries can
     * be null when the account lacks that detail.
     */
    public ArrayList<String> getUserAccountDetails() {
        // data list holds {displayName, email, googleAcctId}
        final ArrayList<String> data = new ArrayList<>();
        GoogleSignInAccount acct = googleAccount;
        if (acct != null) {
            String personName = acct.getDisplayName();
            String givenName = acct.getGivenName();
            String familyName = acct.getFamilyName();
            String email = acct.getEmail();
            String googleAcctId = acct.getId();

            data.add(personName);
            data.add(email);
            data.add(googleAcctId);

        }
        return data;
    }

    /**
     * Starts buying common_words_premium_pack unless isPurchased is already stored, in which case
     * an alert says so. Before billing setup finishes it only shows a wait toast. The
     * product-details query is asynchronous. The first returned detail opens the billing flow, and
     * the outcome arrives in purchasesUpdatedListener.
     */
    public void showPaymentPopup() {
        if (!SharedPrefUtils.getBooleanData(getContext(), "isPurchased")) {

            if (readyToPurchase) {

                final List<String> skuList = new ArrayList<>();
                // This product id is also sent as pid to PurchaseCompleteActivity; an id the store
                // does not know yields an empty details list.
                skuList.add("common_words_premium_pack");

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                // The BillingResult is not inspected, so a failed query and an
                                // unknown product both end here silently.
                                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                    return;
                                }

                                BillingFlowParams billingFlowParams;
                                billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                int responseCode = billingClient.launchBillingFlow(getContext(), billingFlowParams).getResponseCode();
                            }
                        });
            } else {
                Toast.makeText(this.getContext(), "Payment is initializing please wait!", Toast.LENGTH_SHORT).show();
            }

        } else {
            showAlert("Premium Pack is already purchased, premium content is unlocked.");
        }
    }

    private void showAlert(String message) {
        DialogUtils.alert(getContext(), message);
    }

    /**
     * Returns this activity so that anonymous listeners can pass an Activity wherever a Context or
     * Activity is needed, without writing Home.this.
     */
    private Activity getContext() {
        return this;
    }

}
