/*
 * Listener with two callbacks: loaded hands over an InterstitialAd object, and closed takes no
 * arguments.
 */
package com.brividex.commonwords.interfaces;

import com.google.android.gms.ads.InterstitialAd;

public interface AdLoadedInterface {
    void loaded(InterstitialAd interstitialAd);
    void closed();
}
