/*
 * Shows a full-screen splash, starts the shared text-to-speech engine, copies values from the app
 * manifest's meta-data into shared preferences, and after one second opens Home and closes itself.
 * onCreate checks the "CommonWords" preference. When it is missing, initFirebaseConfig first
 * stores the "test" meta-data value under it. Both paths then reach checkUrls through HomeScreen,
 * which fills in any missing URL and test preferences and posts the delayed start.
 */
package com.brividex.commonwords.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.brividex.commonwords.Home.Home;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Constants;
import com.brividex.commonwords.Utility.Utilz;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.SharedPrefUtils;

public class SplashScreen extends AppCompatActivity {

    ProgressDialog progressDialog;
    Context context;
    SplashScreen activity;
    DatabaseReference databaseReference;
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        activity = this;
        context = this;

        Utilz.initTTS(getApplicationContext());
        progressDialog = DialogUtils.showProgressDialog(getContext());
        // When a "CommonWords" value is already stored, the manifest read in initFirebaseConfig is
        // skipped.
        if(SharedPrefUtils.getStringData(getContext(), "CommonWords")==null)
            initFirebaseConfig();
        else
            HomeScreen();
    }


    private void initFirebaseConfig() {
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String commonword = ai.metaData.getString("test");
            storeSpValue(Constants.test_key, commonword);
            SharedPrefUtils.saveData(getContext(), "CommonWords", commonword);
            // HomeScreen is reached only if the package lookup succeeds. On NameNotFoundException
            // a toast is shown and no Home start is posted, so the splash and its progress dialog
            // stay up.
            HomeScreen();
        } catch (PackageManager.NameNotFoundException e) {
            DialogUtils.tst(getContext(), "Error at: "+e.getMessage());
        }

    }


    public void HomeScreen() {
        checkUrls();
    }

    boolean hasSpValue(String key) {
        // A key counts as present when its stored string is not null.
        return SharedPrefUtils.getStringData(getContext(), key) != null;
    }

    void storeSpValue(String key, String value) {
        SharedPrefUtils.saveData(getContext(), key, value);
    }

    private void checkUrls() {
        // If URLs are not present then fetch from manifest file and store.
        if(!(hasSpValue(Constants.url1) && hasSpValue(Constants.url2) && hasSpValue(Constants.url3) && hasSpValue(Constants.test_key))) {
            PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo ai;
            try {
                ai = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                String url1 = ai.metaData.getString("url1");
                String url2 = ai.metaData.getString("url2");
                String url3 = ai.metaData.getString("url3");
                String commonword = ai.metaData.getString("test");

                storeSpValue(Constants.url1, url1);
                storeSpValue(Constants.url2, url2);
                storeSpValue(Constants.url3, url3);
                storeSpValue(Constants.test_key, commonword);
            } catch (PackageManager.NameNotFoundException e) {
                DialogUtils.tst(getContext(), "Error at: "+e.getMessage());
            }
        }

        // The one-second delay keeps the splash visible; finish removes it from the back stack, so
        // Back does not return to it. onDestroy drops the delayed start when the splash is left
        // or rotated first; a rotated splash posts its own.
        handler.postDelayed(() -> {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Intent mainIntent = new Intent(activity, Home.class);
            startActivity(mainIntent);
            finish();
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed Home start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private Context getContext() {
        return this;
    }
}
