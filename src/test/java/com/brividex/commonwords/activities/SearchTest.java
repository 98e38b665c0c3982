/*
 * Exercises SearchSuggestionRed, which looks a word up on the server started by
 * StandInServer.start(). It shows the word's definitions, synonyms and antonyms and can read them
 * aloud. Each test gets a fresh activity from open(), created after the text-to-speech engine
 * exists. search() types a word and fires the keyboard's search action. Results arrive
 * asynchronously, so tests wait with Idle.until on a visible effect before asserting.
 */
package com.brividex.commonwords.activities;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brividex.commonwords.Declared;
import com.brividex.commonwords.Idle;
import com.brividex.commonwords.R;
import com.brividex.commonwords.StandInServer;
import com.brividex.commonwords.Utility.Utilz;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search (the round button on Home): a word looked up at the stand-in dictionary service, spoken. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchSuggestionRed activity;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void open() {
        Utilz.initTTS(RuntimeEnvironment.getApplication());
        activity = Declared.activity(SearchSuggestionRed.class, new Intent()).setup().get();
    }

    private void search(String word) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(word);
        // Sending IME_ACTION_SEARCH to the field invokes the activity's editor-action listener, as
        // the soft keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void showsAndSpeaksAWord() throws Exception {
        search("brave");
        TextView def = activity.findViewById(R.id.tvDefinition1);
        // An empty definition view means the response has not been shown yet. Waiting on its
        // length keeps the assertions from running too early.
        Idle.until(() -> def.length() > 0);
        assertEquals("brave", text(R.id.tvWord));
        // Each part of speech is a heading line followed by a ▸ line per meaning, and every line
        // ends in a newline.
        assertEquals("(adjective)\n\u25b8 Ready to face danger or pain without fear.\n"
                + "(verb)\n\u25b8 To face something unpleasant without showing fear.\n", def.getText().toString());
        assertEquals("Syn: courageous, bold, fearless, face, endure", text(R.id.tvSyn));
        assertEquals("Ant: cowardly, timid, avoid", text(R.id.tvAnt));
        activity.findViewById(R.id.ivTTS).performClick();
        // The speak button reads the word, a Definition label and the shown definition text,
        // joined with spaced newlines.
        assertEquals("brave \n Definition \n " + def.getText(),
                shadowOf(Utilz.textToSpeech).getLastSpokenText());
    }

    @Test
    public void unknownWordAndEmptySpeakGiveTheirMessages() throws Exception {
        // Speaking before any search gives a toast instead of calling the engine.
        activity.findViewById(R.id.ivTTS).performClick();
        assertEquals("Nothing to speak, please search a word to translate.", ShadowToast.getTextOfLatestToast());
        search("qwertyx");
        String problem = "There's some problem in finding the word.";
        Idle.until(() -> problem.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(problem, ShadowToast.getTextOfLatestToast());
        // A failed lookup leaves the word view empty.
        assertEquals("", text(R.id.tvWord));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
