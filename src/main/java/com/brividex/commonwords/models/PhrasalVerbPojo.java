/*
 * Holds a phrasal verb with its meaning and an example sentence, exposed positionally as Aa, Bb
 * and Cc.
 */
package com.brividex.commonwords.models;

public class PhrasalVerbPojo {
    private String verb;
    private String meaning;
    private String example;

    public PhrasalVerbPojo() {
    }

    public PhrasalVerbPojo(String verb, String meaning, String example) {
        this.verb = verb;
        this.meaning = meaning;
        this.example = example;
    }

    /**
     * Aa maps to verb, Bb to meaning and Cc to example, matching the constructor argument order.
     */
    public String getAa() {
        return verb;
    }

    public void setAa(String verb) {
        this.verb = verb;
    }

    public String getBb() {
        return meaning;
    }

    public void setBb(String meaning) {
        this.meaning = meaning;
    }

    public String getCc() {
        return example;
    }

    public void setCc(String example) {
        this.example = example;
    }
}
