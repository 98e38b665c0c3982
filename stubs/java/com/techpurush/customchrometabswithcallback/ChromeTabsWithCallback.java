// Stand-in for com.techpurush's customchrometabswithcallback ChromeTabsWithCallback, not the
// original library: opens the link with androidx.browser's CustomTabsIntent. No browser service
// reports navigation here, so the callback is not called.
package com.techpurush.customchrometabswithcallback;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class ChromeTabsWithCallback {
    private final Context context;

    private ChromeTabsWithCallback(Context context) {
        this.context = context;
    }

    public static ChromeTabsWithCallback Builder(Context context) {
        return new ChromeTabsWithCallback(context);
    }

    public void openCustomTab(String url, ChromeTabCallback callback) {
        new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
    }
}
