/*
 * Holds a word, its meaning and a list of example pairs, filled by field-name JSON mapping. Each
 * nested Sentences holds one English sentence and its Hindi version.
 */
package com.brividex.commonwords.models;

import java.util.ArrayList;

/**
 * A word, its meaning and example sentences, from words_with_sentences.json.
 */
public class WordsWithSentencesPojo {
    private String word;
    private String meaning;
    private ArrayList<Sentences> sentences;

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public ArrayList<Sentences> getSentences() {
        return sentences;
    }

    /**
     * Static, so a mapper can build it without an enclosing WordsWithSentencesPojo instance.
     */
    public static class Sentences {
        private String english;
        private String hindi;

        public String getEnglish() {
            return english;
        }

        public String getHindi() {
            return hindi;
        }
    }
}
