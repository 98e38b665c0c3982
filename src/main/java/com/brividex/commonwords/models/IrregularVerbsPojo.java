/*
 * Holds the three forms of one irregular verb as verb1, verb2 and verb3, mapped to the accessors
 * Aa, Bb and Cc in that order.
 */
package com.brividex.commonwords.models;

public class IrregularVerbsPojo {
    private String verb1;
    private String verb2;
    private String verb3;

    public IrregularVerbsPojo() {
    }

    public IrregularVerbsPojo(String verb1, String verb2, String verb3) {
        this.verb1 = verb1;
        this.verb2 = verb2;
        this.verb3 = verb3;
    }

    /**
     * Aa returns verb1 and Cc returns verb3; the accessor letter gives the position of the verb
     * form, not its name.
     */
    public String getAa() {
        return verb1;
    }

    public void setAa(String verb1) {
        this.verb1 = verb1;
    }

    public String getBb() {
        return verb2;
    }

    public void setBb(String verb2) {
        this.verb2 = verb2;
    }

    public String getCc() {
        return verb3;
    }

    public void setCc(String verb3) {
        this.verb3 = verb3;
    }
}
