/*
 * Holds one word with an English text, a Hindi text, a single antonym and five synonym slots, all
 * as Strings. The synonym count is fixed at five fields rather than a list, so an entry with fewer
 * synonyms leaves the extra slots holding whatever was passed, such as null. Accessors return the
 * stored values unchanged.
 */
package com.brividex.commonwords.models;

public class SynAnt {
    private String aa;
    private String eng;
    private String hin;
    private String ant;
    private String syn1;
    private String syn2;
    private String syn3;
    private String syn4;
    /**
     * Five separate fields mean that supporting a sixth synonym requires a new field, a new
     * constructor parameter and new accessors, and every caller of the full constructor must
     * change.
     */
    private String syn5;

    public SynAnt() {
    }

    /**
     * All nine parameters are Strings assigned in the order aa, eng, hin, ant and then syn1 to
     * syn5, so a misordered call compiles and only puts text in the wrong field.
     */
    public SynAnt(String aa, String eng, String hin, String ant, String syn1, String syn2, String syn3, String syn4, String syn5) {
        this.aa = aa;
        this.eng = eng;
        this.hin = hin;
        this.ant = ant;
        this.syn1 = syn1;
        this.syn2 = syn2;
        this.syn3 = syn3;
        this.syn4 = syn4;
        this.syn5 = syn5;
    }

    /**
     * Unlike the other word models, the backing field here is itself named aa, so getAa and setAa
     * read and write it directly.
     */
    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getEng() {
        return eng;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public String getHin() {
        return hin;
    }

    public void setHin(String hin) {
        this.hin = hin;
    }

    public String getAnt() {
        return ant;
    }

    public void setAnt(String ant) {
        this.ant = ant;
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

    public String getSyn3() {
        return syn3;
    }

    public void setSyn3(String syn3) {
        this.syn3 = syn3;
    }

    public String getSyn4() {
        return syn4;
    }

    public void setSyn4(String syn4) {
        this.syn4 = syn4;
    }

    public String getSyn5() {
        return syn5;
    }

    public void setSyn5(String syn5) {
        this.syn5 = syn5;
    }
}
