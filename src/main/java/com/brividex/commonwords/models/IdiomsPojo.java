/*
 * Keeps an idiom string with its meaning, reached through the Aa accessors for idioms and the Bb
 * accessors for meaning.
 */
package com.brividex.commonwords.models;

public class IdiomsPojo {
    private String idioms;
    private String meaning;

    public IdiomsPojo() {
    }

    public IdiomsPojo(String idioms, String meaning) {
        this.idioms = idioms;
        this.meaning = meaning;
    }

    /**
     * The idioms field is exposed as Aa, so code that reads this model must use getAa to get the
     * idiom text.
     */
    public String getAa() {
        return idioms;
    }

    public void setAa(String idioms) {
        this.idioms = idioms;
    }

    public String getBb() {
        return meaning;
    }

    public void setBb(String meaning) {
        this.meaning = meaning;
    }
}
