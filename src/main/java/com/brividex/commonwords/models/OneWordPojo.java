/*
 * Stores a word with its meaning, read through getAa for the word and getBb for the meaning.
 */
package com.brividex.commonwords.models;

public class OneWordPojo {
    private String word;
    private String meaning;

    public OneWordPojo() {
    }

    public OneWordPojo(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    /**
     * The accessors are named by position, so Aa gives the word and Bb gives its meaning.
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
