package com.brividex.commonwords;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.brividex.commonwords";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String test = "dev2019";
   public static final String url1 = "https://sample-host.example/appdata/APPSCRIPTS/fetchCommonWordPostsAPI.php";
   public static final String url2 = "https://sample-host.example/appdata/APPSCRIPTS/UpdateLikeCommonWordsEntryAPI.php";
   public static final String url3 = "http://webapp.sample-host.example/api/data?token=";
   public static final int VERSION_CODE = 38;
   public static final String VERSION_NAME = "1.3.8";
}
