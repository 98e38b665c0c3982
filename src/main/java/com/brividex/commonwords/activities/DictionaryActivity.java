/*
 * Shows a search box whose submitted text is spoken aloud through Utilz's shared text-to-speech
 * object, and does nothing when that object is null. fetchData separately looks a word up on the
 * public dictionaryapi.dev service. It parses the JSON array with Jackson and shows the first
 * entry's word with the definitions of that entry's first meaning.
 */
package com.brividex.commonwords.activities;

import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.Definition;
import com.brividex.commonwords.models.Root;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.LogUtilsX;

import java.util.ArrayList;

public class DictionaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        SearchView searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting speaks the text; returning true marks the event as handled.
            @Override
            public boolean onQueryTextSubmit(String s) {
                speak(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });
    }

    private void speak(String s) {
        // Speech is skipped until Utilz's shared text-to-speech object exists.
        if (Utilz.textToSpeech != null) {
            Utilz.speakText(s);
        }
    }

    private void fetchData(String searchQuery) {
        // The callback captures this mapper and uses it for parsing.
        ObjectMapper om = new ObjectMapper();
        try {
            Ion.with(this)
                    .load("https://api.dictionaryapi.dev/api/v2/entries/en/" + searchQuery)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            try {
                                // The reply must be a JSON array of entries. A failed request, a
                                // non-array reply or an empty array throws here or at roots[0],
                                // and the catch shows the error as a toast.
                                Root[] roots = om.readValue(result, Root[].class);
                                TextView tvWord = findViewById(R.id.textView6);
                                TextView tvMeaning = findViewById(R.id.textView8);
                                tvWord.setText(roots[0].getWord());
                                // Only the first meaning of the first entry is used.
                                ArrayList<Definition> definitions = roots[0].getMeanings().get(0).getDefinitions();
                                String txtMeanings = "";
                                // Each definition ends with a newline, so two definitions "a" and
                                // "b" give "a\nb\n".
                                for (Definition def : definitions) {
                                    txtMeanings += def.getDefinition() + "\n";
                                }
                                tvMeaning.setText(txtMeanings);
                            } catch (Exception ex) {
                                DialogUtils.tst(DictionaryActivity.this, ex);
                            }

                        }
                    });
        } catch (Exception ex) {
            // Failures while building the request are only logged.
            LogUtilsX.d("dictionary", ex.toString());
        }
    }
}
