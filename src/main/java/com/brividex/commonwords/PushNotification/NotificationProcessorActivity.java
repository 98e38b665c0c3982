/*
 * Full-screen screen that a notification tap opens. onCreate copies the Intent extras into fields,
 * then takes one of three paths. A link of "openDashboard" goes to DashboardActivity. An open_ad
 * of "1" shows an interstitial ad first, and processNotification runs once the ad closes or fails
 * to load. Any other case runs processNotification at once. processNotification either opens the
 * link straight away when direct_open is "1", or fills the title, body and image views and wires
 * the open button to processLink. Opening goes through openPlay, which finishes the activity, and
 * Back always leads to Home.
 */
package com.brividex.commonwords.PushNotification;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;
import com.brividex.commonwords.activities.DashboardActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.techpurush.commonandroidutility.DialogUtils;

public class NotificationProcessorActivity extends AppCompatActivity {


    Intent intent;
    /**
     * These default to "" so that equals and isEmpty work when an extra is absent. An extra that
     * is present but null keeps the default for title, body and image.
     */
    String title = "", body = "", link = "", direct_open = "", image = "", open_ad = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set before setContentView so the layout is shown full screen from the start.
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

        setContentView(R.layout.activity_notification_processor);

        try {
            intent = getIntent();


            // With a null Intent every field keeps its "" default and nothing is routed or filled.
            if (intent != null) {
                if (intent.getStringExtra("title") != null)
                    title = intent.getStringExtra("title");

                if (intent.getStringExtra("body") != null)
                    body = intent.getStringExtra("body");

                // link, direct_open and open_ad use hasExtra, so an extra put as null replaces the
                // "" default with null; the later checks put the constant first or test for null,
                // so a null here does not throw.
                if (intent.hasExtra("link"))
                    link = intent.getStringExtra("link");

                if (intent.hasExtra("direct_open"))
                    direct_open = intent.getStringExtra("direct_open");

                if (intent.getStringExtra("image") != null)
                    image = intent.getStringExtra("image");

                if (intent.hasExtra("open_ad"))
                    open_ad = intent.getStringExtra("open_ad");


                // The match ignores case, so "OpenDashboard" also goes to the dashboard; finish()
                // drops this screen so it is not left behind the dashboard.
                if ("openDashboard".equalsIgnoreCase(link)) {
                    startActivity(new Intent(NotificationProcessorActivity.this, DashboardActivity.class));
                    finish();
                } else if ("1".equals(open_ad)) {
                    // In this branch the content is processed from onAdClosed, after the user
                    // dismisses the ad, or at once when the ad fails to load.
                    showAd();
                } else {
                    processNotification();
                }

            }
        } catch (Exception e) {
            // Any exception while reading or routing shows a toast and leaves the screen open.
            DialogUtils.tst(getContext(), "error: " + e.getMessage());


        }
    }

    private void processNotification2() {
    }

    /**
     * A new ad object is created on each showAd call.
     */
    public InterstitialAd mInterstitialAd1;

    private void showAd() {
        // The dialog cannot be cancelled, so the user waits for a load or a failure; whether it is
        // showing also decides below whether the content has been handled yet.
        ProgressDialog dialog = DialogUtils.showProgressDialog(this);
        dialog.setCancelable(false);


        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The content is processed once the user dismisses the ad.
                processNotification();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Without an ad the content is shown at once; the check keeps it to one pass
                // when both failure callbacks come.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    processNotification();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    processNotification();
                }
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
                // Dismissing here means a later failure callback will not process the content
                // again, since it finds the dialog hidden.
                if (dialog.isShowing())
                    dialog.dismiss();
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
     * These are assigned only on the non-direct path of processNotification.
     */
    TextView titleTV, contentTV;
    Button openBTN;
    ImageView imageView;

    private void processNotification() {
        try {

            // On the direct path the views are never filled; with a null or empty link nothing is
            // opened and the bare layout stays on screen.
            if ("1".equals(direct_open)) {
                if (link != null && !link.isEmpty()) {
                    processLink(link);
                }
            } else {


                titleTV = findViewById(R.id.textViewTitle);
                contentTV = findViewById(R.id.textViewContent);
                openBTN = findViewById(R.id.buttonOpen);
                imageView = findViewById(R.id.imageViewNoti);

                try {
                    // title and body are never null here, because onCreate only replaces their
                    // defaults with non-null values.
                    if (!title.isEmpty()) {
                        titleTV.setText(Html.fromHtml(title));
                    }

                    if (!body.isEmpty()) {
                        contentTV.setText(Html.fromHtml(body));
                    }


                    // The button always routes through processLink, which finishes this activity
                    // when there is a link.
                    openBTN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            processLink(link);
                        }
                    });

                    if (!image.isEmpty()) {
                        // The picture is downloaded in the background and set when it arrives. A
                        // failed download is shown as a toast.
                        Ion.with(this).load(image).withBitmap().asBitmap().setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap bitmap) {
                                if (e != null)
                                    DialogUtils.tst(getContext(), e.getMessage());
                                else
                                    imageView.setImageBitmap(bitmap);
                            }
                        });
                    }


                } catch (Exception e) {
                    // An error while filling the views is shown as a toast; the outer catch
                    // handles errors from the direct path.
                    DialogUtils.tst(getContext(), e.getMessage());
                }
            }

        } catch (Exception e) {
            DialogUtils.tst(getContext(), e.getMessage());
        }


    }

    /**
     * Every link goes through openPlay, so opening a link always ends with finish(). Without a
     * link nothing happens.
     */
    private void processLink(String data) {

        if (data != null)
            openPlay(data);

    }

    /**
     * Takes the same steps as openPlay but leaves this activity open.
     */
    public void openPlay2(String url) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(NotificationProcessorActivity.this, "There is some problem!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Starts an ACTION_VIEW intent for url. On ActivityNotFoundException it tries the same intent
     * once more and shows a toast if that also fails. finish() runs after a successful start or a
     * caught ActivityNotFoundException, so the screen closes even when nothing could open the
     * link.
     */
    public void openPlay(String url) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(NotificationProcessorActivity.this, "There is some problem!", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /**
     * Shows msg in a plain dialog with no buttons.
     */
    private void alert(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).show();
    }

    /**
     * Back always opens Home and closes this screen, instead of returning to whatever was behind
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home.class));
        finish();
    }

    /**
     * Returns this activity for the DialogUtils toast calls.
     */
    private Context getContext() {
        return this;
    }
}
