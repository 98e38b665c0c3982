/*
 * Looks up an English word typed into the search box and shows its definitions, synonyms and
 * antonyms, with a button that reads the word and its definitions aloud. Pressing the keyboard's
 * search action hides the keyboard and calls fetchData. fetchData requests the word from the
 * public dictionaryapi.dev service with Ion, and its callback parses the JSON with Jackson into
 * Root objects and fills the result views. The speech button and onDestroy both use the shared
 * Utilz.textToSpeech engine.
 */
package com.brividex.commonwords.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Tools;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.Definition;
import com.brividex.commonwords.models.Meaning;
import com.brividex.commonwords.models.Root;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.LogUtilsX;

import java.util.ArrayList;

public class SearchSuggestionRed extends AppCompatActivity {

    private View lyt_content;
    private EditText et_search;
    private ProgressBar progress_bar;
    TextView word, def, syn, ant, labelDef;
    LinearLayout line1, line2;
    ImageView ivTTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_suggestion_red);

        // fetchViews runs first because it ends by attaching the speech listener to ivTTS, which
        // it has just looked up.
        fetchViews();
        initToolbar();
        initComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Speech still playing through the shared engine is cut off when this screen is destroyed.
        if (Utilz.textToSpeech != null && Utilz.textToSpeech.isSpeaking()) Utilz.textToSpeech.stop();
    }

    private void fetchViews() {
        line1 = findViewById(R.id.lineLyt);
        line2 = findViewById(R.id.lineLyt2);
        word = findViewById(R.id.tvWord);
        def = findViewById(R.id.tvDefinition1);
        syn = findViewById(R.id.tvSyn);
        ant = findViewById(R.id.tvAnt);
        labelDef = findViewById(R.id.tvDefinitionLabel);
        ivTTS = findViewById(R.id.ivTTS);

        initListener();
    }

    private void initListener() {
        ivTTS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The word view stays empty until a search succeeds, so empty text means nothing
                // has been looked up yet.
                String textToSpeak = word.getText().toString();
                if(!textToSpeak.isEmpty()) {
                    // The spoken text is the word, then the word "Definition", then the whole
                    // definitions text as it is shown.
                    Utilz.speakText(textToSpeak + " \n Definition \n "+def.getText().toString());
                } else
                    DialogUtils.tst(SearchSuggestionRed.this, "Nothing to speak, please search a word to translate.");
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null title leaves the toolbar without title text.
        getSupportActionBar().setTitle(null);
        Tools.setSystemBarColor(this, R.color.black_overlay);
    }

    private void initComponent() {
        lyt_content = findViewById(R.id.lyt_content);

        et_search = (EditText) findViewById(R.id.et_search);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.GONE);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    fetchData(textView.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void fetchData(String word) {
        ObjectMapper om = new ObjectMapper();
        try {
            // The word is appended to the URL as typed. The request runs asynchronously, and the
            // callback receives either an exception or the response body.
            Ion.with(this).load("https://api.dictionaryapi.dev/api/v2/entries/en/" + word).asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    try {
                        // Failures land in the catch below. A failed request leaves result null,
                        // so readValue throws, and an empty array makes roots[0] throw. In either
                        // case a toast is shown and the views are left unchanged. Only the first
                        // entry of the response is displayed.
                        Root[] roots= om.readValue(result, Root[].class);
                        SimplifySpanBuild wordBuild = new SimplifySpanBuild("");
                        SimplifySpanBuild synBuild = new SimplifySpanBuild("");
                        SimplifySpanBuild antBuild = new SimplifySpanBuild("");

                        wordBuild.append(new SpecialTextUnit(roots[0].getWord(), getResources().getColor(R.color.SeaGreen)));
                        SearchSuggestionRed.this.word.setText(wordBuild.build());

                        ArrayList<Meaning> meaningArrayList = roots[0].getMeanings();


                        SimplifySpanBuild defBuild = new SimplifySpanBuild("");

                        // The prefixes are added once, before the loop; the lists of all meanings
                        // are joined after it.
                        synBuild.append(new SpecialTextUnit("Syn: ", getColour(R.color.DarkOrange)).useTextBold().useTextItalic());
                        antBuild.append(new SpecialTextUnit("Ant: ", getColour(R.color.DarkOrange)).useTextBold().useTextItalic());
                        ArrayList<String> synList = new ArrayList<>(), antList = new ArrayList<>();
                        // For each meaning, its synonyms and antonyms are collected. Its part of
                        // speech becomes a bold italic heading such as "(noun)", followed by one
                        // arrow-marked line per definition.
                        for (Meaning meaning : meaningArrayList) {
                            ArrayList<Definition> definitions = meaning.getDefinitions();
                            synList.addAll(meaning.getSynonyms());
                            antList.addAll(meaning.getAntonyms());
                            defBuild.append(new SpecialTextUnit("("+meaning.getPartOfSpeech()+")\n", Color.BLACK).useTextBold().useTextItalic());
                            for(Definition definition: definitions) {
                                defBuild.append("\u25b8 "+definition.getDefinition()+"\n");
                            }
                        }
                        synBuild.append(getStringFromArray(synList.toArray(new String[0])));
                        antBuild.append(getStringFromArray(antList.toArray(new String[0])));

                        // The result rows, the speech button and the definitions label are made
                        // visible only here, after a successful parse.
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        ivTTS.setVisibility(View.VISIBLE);

                        labelDef.setVisibility(View.VISIBLE);
                        labelDef.setText(new SimplifySpanBuild().append(new SpecialTextUnit("Definitions: ").useTextBold().useTextItalic().showUnderline()).build());

                        syn.setText(synBuild.build());
                        ant.setText(antBuild.build());
                        def.setText(defBuild.build());
                    } catch (Exception exception) {
                        DialogUtils.tst(SearchSuggestionRed.this, "There's some problem in finding the word.");
                    }
                }
            });
        } catch (Exception ex) {
            LogUtilsX.d("dictionary: ", ex.toString());
        }
    }

    private int getColour(int id) {
        return getResources().getColor(id);
    }

    /**
     * Joins the items with ", " by appending the separator after each item and then cutting the
     * last two characters. For example, {"big","large"} builds "big, large, " and returns "big,
     * large". An empty array returns "" early, because the cut would otherwise use a negative end
     * index.
     */
    private String getStringFromArray(String[] array) {
        if(array.length == 0) return "";
        String s = "";
        for(String str: array) {
            s += str + ", ";
        }
        return s.substring(0, s.length() - 2);
    }

    /**
     * Copies a button's label into the search box, hides the keyboard and runs searchAction; views
     * that are not buttons are ignored.
     */
    public void popKeywordClick(View v) {
        if (v instanceof Button) {
            Button bt = (Button) v;
            et_search.setText(bt.getText());

            hideKeyboard();
            searchAction();
        }
    }

    /**
     * Shows the progress bar for one second, then hides it and shows a toast. It does not call
     * fetchData, so the result views stay as they were.
     */
    private void searchAction() {
        progress_bar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Search Submit", Toast.LENGTH_SHORT).show();
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        Tools.changeMenuIconColor(menu, Color.BLACK);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button and the close item both finish the screen; any other item only
        // shows its title in a toast. super is called in every case.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_close) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideKeyboard() {
        // The keyboard is hidden through whichever view holds focus; if no view has focus, nothing
        // happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
