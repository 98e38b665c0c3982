/*
 * Confirms an in-app purchase. When started with a "pid" extra, it shows the product ID and
 * message, then posts the order ID, token and time plus the stored username and email to a
 * payment-details endpoint. A reply without the text "Error" shows a success toast, keeps the
 * reply in response and finishes the activity. Any other reply or failure only shows a toast.
 * complete finishes only after response has been filled, so the screen stays until the server
 * accepts the purchase.
 */
package com.brividex.commonwords.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brividex.commonwords.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.techpurush.commonandroidutility.SharedPrefUtils;

public class PurchaseCompleteActivity extends AppCompatActivity {

    TextView tv;
    Intent intent;
    String orderId, msg, purToken, purTime;
    TextView tvMSG;
    /**
     * Stays empty until the server accepts the purchase; complete checks it to decide whether to
     * leave.
     */
    String response = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_complete);

        tv = findViewById(R.id.textView);
        tvMSG = findViewById(R.id.textViewMSG);

        intent = getIntent();
        // Without "pid" no request is sent, so response stays empty and complete only shows the
        // wait message.
        if (intent.hasExtra("pid")) {
            msg = intent.getStringExtra("msg");
            orderId = intent.getStringExtra("orderId");
            purToken = intent.getStringExtra("purToken");
            purTime = intent.getStringExtra("purTime");
            tvMSG.setText("Product ID : " + intent.getStringExtra("pid") + "\n" + msg);

            try {
                // Sends the purchase fields as form body parameters; the table and app names are
                // fixed.
                Ion.with(this)
                        .load("https://payments.example/appdata/APPSCRIPTS/fetchPaymentDetails.php")
                        .setBodyParameter("tablename", "AppsPaymentDetailsTbl")
                        .setBodyParameter("appname", "CW")
                        .setBodyParameter("username", SharedPrefUtils.getStringData(this, "username"))
                        .setBodyParameter("emailid", SharedPrefUtils.getStringData(this, "email"))
                        .setBodyParameter("orderId", orderId)
                        .setBodyParameter("purToken", purToken)
                        .setBodyParameter("purTime", purTime)
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                try {
                                    // A null result from a failed request throws here and ends in
                                    // the catch toast. The test is a case-sensitive substring:
                                    // "Error: duplicate" counts as a failure, but "error" does
                                    // not.
                                    if (!result.contains("Error")) {
                                        Toast.makeText(getContext(), "Purchase Successfully Stored!!", Toast.LENGTH_SHORT).show();
                                        // Stored before finish so that complete also leaves if it
                                        // is called.
                                        response = result;
                                        finish();
                                    } else {
                                        Toast.makeText(getContext(), "Unintended Behaviour!", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(getContext(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
            } catch (Exception ex) {
                // Only problems while building the request land here.
                Log.e("Error - ", ex.getMessage());
                Toast.makeText(this, "Error - " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Lets the callback's toasts use this activity.
     */
    private Activity getContext() {
        return PurchaseCompleteActivity.this;
    }

    public void complete(View view) {
        // Finishes only once the server has accepted the purchase.
        if (!response.isEmpty()) {
            finish();
        } else {
            Toast.makeText(this, "There is some background process remaining, please wait some time.", Toast.LENGTH_SHORT).show();
        }
    }
}
