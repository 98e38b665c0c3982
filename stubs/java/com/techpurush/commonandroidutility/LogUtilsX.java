// Stand-in for com.techpurush's commonandroidutility LogUtilsX, not the original library:
// debug logging through Android's Log.
package com.techpurush.commonandroidutility;

import android.util.Log;

public class LogUtilsX {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
