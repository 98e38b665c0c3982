/*
 * Wraps two interstitial ads that both start loading in the constructor, with the first used as
 * primary and the second as fallback. showSingle and showAds only display an ad that has already
 * finished loading, and showAds also requests new loads for ads that were not ready.
 */
package com.brividex.commonwords.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brividex.commonwords.interfaces.AdLoadedInterface;

public class MyAdds {
    public InterstitialAd mInterstitialAd1;
    public InterstitialAd mInterstitialAd2;

    /**
     * When true, initAds sets no unit IDs and loads nothing, so neither ad ever reports loaded.
     */
    boolean isTest=false;

    public MyAdds(Context context) {
        mInterstitialAd1=new InterstitialAd(context);
        mInterstitialAd2=new InterstitialAd(context);
        initAds();
    }

    public  void showSingle(final AdLoadedInterface adLoadedInterface)
    {
        // The listener is replaced on each call, so only the latest caller's closed callback
        // fires; if the ad is not loaded, nothing is shown and no callback runs.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adLoadedInterface.closed();
            }
        });
        if(mInterstitialAd1.isLoaded())
        {
            mInterstitialAd1.show();
        }
    }


    private void initAds() {
        if(!isTest){
             mInterstitialAd1.setAdUnitId(Ad_IDs.interstitial1);
             mInterstitialAd2.setAdUnitId(Ad_IDs.interstitial2);

            mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAds() {
            if (mInterstitialAd1.isLoaded()) {
                mInterstitialAd1.show();
            } else {
                if (mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.show();
                } else {
                    mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                }
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
    }
}
