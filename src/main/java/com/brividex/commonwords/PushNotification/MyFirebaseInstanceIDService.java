/*
 * Saves the Firebase instance ID token each time it is refreshed, logging it and storing it under
 * "appkey" in the private "MYPREF" preferences file.
 */
package com.brividex.commonwords.PushNotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String MYPREF = "MYPREF";
    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("TOKEN: ", "Refreshed token: " + token);
        // Each refresh overwrites the stored value, so only the latest token is kept.
        getSharedPreferences(MYPREF, MODE_PRIVATE).edit().putString("appkey", token).apply();
    }
}
