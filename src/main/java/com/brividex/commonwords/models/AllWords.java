/*
 * Holds one vocabulary entry as eight strings: the word, two Hindi texts, two English texts, a
 * usage text and two synonyms. Accessors return exactly what was stored, with no checks, so any
 * field may be null when an entry is built with the empty constructor and only some of its
 * setters.
 */
package com.brividex.commonwords.models;

public class AllWords {
    private String word;
    private String hin1;
    private String hin2;
    private String eng1;
    private String eng2;
    private String usg;
    private String syn1;
    private String syn2;

    public AllWords() {
    }

    /**
     * Values are assigned positionally in the order word, hin1, hin2, eng1, eng2, usg, syn1, syn2;
     * because all eight are Strings, swapped arguments still compile and only show up as misplaced
     * text.
     */
    public AllWords(String word, String hin1, String hin2, String eng1, String eng2, String usg, String syn1, String syn2) {
        this.word = word;
        this.hin1 = hin1;
        this.hin2 = hin2;
        this.eng1 = eng1;
        this.eng2 = eng2;
        this.usg = usg;
        this.syn1 = syn1;
        this.syn2 = syn2;
    }

    /**
     * The word field is read and written through getAa and setAa rather than a getWord pair. This
     * matches the Aa accessor used for the first field of the other word models in this package.
     */
    public String getAa() {
        return word;
    }

    public void setAa(String word) {
        this.word = word;
    }

    public String getHin1() {
        return hin1;
    }

    public void setHin1(String hin1) {
        this.hin1 = hin1;
    }

    public String getHin2() {
        return hin2;
    }

    public void setHin2(String hin2) {
        this.hin2 = hin2;
    }

    public String getEng1() {
        return eng1;
    }

    public void setEng1(String eng1) {
        this.eng1 = eng1;
    }

    public String getEng2() {
        return eng2;
    }

    public void setEng2(String eng2) {
        this.eng2 = eng2;
    }

    public String getUsg() {
        return usg;
    }

    public void setUsg(String usg) {
        this.usg = usg;
    }

    public String getSyn1() {
        return syn1;
    }

    public void setSyn1(String syn1) {
        this.syn1 = syn1;
    }

    public String getSyn2() {
        return syn2;
    }

    public void setSyn2(String syn2) {
        this.syn2 = syn2;
    }
}
