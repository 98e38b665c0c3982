/*
 * Replaces FirebaseInstanceId with a shadow whose instance always hands out "token-1", then checks
 * that MyFirebaseInstanceIDService.onTokenRefresh stores it under "appkey" in the MYPREF
 * preferences.
 */
package com.brividex.commonwords.PushNotification;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;

/** Job 16: a refreshed token is stored; the push service that hands out tokens is not here, so the test gives one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TokenRefreshTest.ShadowFirebaseInstanceId.class)
public class TokenRefreshTest {

    /**
     * isInAndroidSdk is false because the shadowed class comes from a library, not the Android
     * SDK.
     */
    @Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
    public static class ShadowFirebaseInstanceId {

        @Implementation
        protected static FirebaseInstanceId getInstance() {
            // Shadow.newInstanceOf builds the instance without running its constructor.
            return Shadow.newInstanceOf(FirebaseInstanceId.class);
        }

        @Implementation
        protected String getToken() {
            return "token-1";
        }
    }

    @Test
    public void refreshedTokenIsStored() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        assertEquals("token-1", service.getSharedPreferences("MYPREF", Context.MODE_PRIVATE).getString("appkey", null));
    }
}
