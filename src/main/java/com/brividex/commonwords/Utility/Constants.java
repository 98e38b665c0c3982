package com.brividex.commonwords.Utility;

/**
 * Preference keys under which SplashScreen stores the manifest values, and app-wide settings.
 */
public class Constants {
    public static final String url1 = "url1";
    public static final String url2 = "url2";
    public static final String url3 = "url3";
    public static final String test_key = "test";

    /**
     * False in the shipped app; true makes Home schedule the test alarm every 10 seconds.
     */
    public static final boolean isTestMode = false;

    public static final String sharingText = "\nTry *Common Words* App to speak in english with confidence and learn new words daily \ud83d\udc47\n\n"
            + "https://play.google.com/store/apps/details?id=com.example.commonwords \n\n";
}
