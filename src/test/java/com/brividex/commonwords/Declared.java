/*
 * Turns an intent into an ActivityController only for declared activities. It copies the caller's
 * intent, points the copy at the class, and fails the test when the package manager can't resolve
 * it, so an activity missing from the manifest is caught early.
 */
package com.brividex.commonwords;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;

/** Builds an activity as Android starts one: only when the manifest declares it. */
public class Declared {

    public static <T extends Activity> ActivityController<T> activity(Class<T> type, Intent intent) {
        Intent named = new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type);
        assertNotNull(type.getName() + " is not in the manifest",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(named, 0));
        return Robolectric.buildActivity(type, named);
    }
}
