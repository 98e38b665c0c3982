package com.brividex.commonwords.ads;

/**
 * Ad unit IDs read by MyAdds; interstetial1 is the one tried first.
 */
public class Ad_IDs {
  public static final  String interstetial1 = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String interstetial2 = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
