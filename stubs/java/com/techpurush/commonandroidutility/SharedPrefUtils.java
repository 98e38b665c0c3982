// Stand-in for com.techpurush's commonandroidutility SharedPrefUtils, not the original library:
// values kept in one SharedPreferences file.
package com.techpurush.commonandroidutility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("SharedPrefUtils", Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringData(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static boolean getBooleanData(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }
}
