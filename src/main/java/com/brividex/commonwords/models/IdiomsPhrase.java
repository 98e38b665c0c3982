/*
 * Stores an idiom or phrase in word and its explanation in meaning, returned through getAa and
 * getBb respectively.
 */
package com.brividex.commonwords.models;

public class IdiomsPhrase {
    private String word;
    private String meaning;

    public IdiomsPhrase() {
    }

    public IdiomsPhrase(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    /**
     * Aa maps to word and Bb maps to meaning, following the field order.
     */
    public String getAa() {
        return word;
    }

    public void setAa(String word) {
        this.word = word;
    }

    public String getBb() {
        return meaning;
    }

    public void setBb(String meaning) {
        this.meaning = meaning;
    }
}
