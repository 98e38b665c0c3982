/*
 * Checks through Robolectric that submitting a query in DictionaryActivity's search view hands the
 * query text to the shared text-to-speech engine.
 */
package com.brividex.commonwords.activities;

import android.content.Intent;
import android.widget.SearchView;

import com.brividex.commonwords.Declared;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** DictionaryActivity: a submitted query is read aloud. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    @Test
    public void submittedQueryIsSpoken() {
        // The engine is created before the activity starts because the assertion reads the static
        // Utilz.textToSpeech. Calling setQuery with submit set to true runs the query-submit path,
        // so no key press is needed.
        Utilz.initTTS(RuntimeEnvironment.getApplication());
        DictionaryActivity activity = Declared.activity(DictionaryActivity.class, new Intent()).setup().get();
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("generous", true);
        assertEquals("generous", shadowOf(Utilz.textToSpeech).getLastSpokenText());
    }
}
