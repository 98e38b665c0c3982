// Stand-in for play-services-ads' LoadAdError, not the original library: the type the app's
// onAdFailedToLoad override names; no load fails here.
package com.google.android.gms.ads;

public class LoadAdError {
}
