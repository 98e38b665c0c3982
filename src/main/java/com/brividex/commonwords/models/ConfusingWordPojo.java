/*
 * Pairs two words as word1 and word2 and exposes them only through the positional accessors Aa and
 * Bb.
 */
package com.brividex.commonwords.models;

public class ConfusingWordPojo {
    private String word1;
    private String word2;

    public ConfusingWordPojo() {
    }

    public ConfusingWordPojo(String word1, String word2) {
        this.word1 = word1;
        this.word2 = word2;
    }

    /**
     * getAa returns word1 and getBb returns word2; the Aa and Bb names follow field order, not
     * meaning.
     */
    public String getAa() {
        return word1;
    }

    public void setAa(String word1) {
        this.word1 = word1;
    }

    public String getBb() {
        return word2;
    }

    public void setBb(String word2) {
        this.word2 = word2;
    }
}
