package com.brividex.commonwords.ads;

/**
 * Ad unit IDs read by MyAdds; interstitial1 is the one tried first.
 */
public class Ad_IDs {
  public static final  String interstitial1 = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String interstitial2 = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
