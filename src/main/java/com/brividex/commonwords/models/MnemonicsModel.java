/*
 * Has no setters and no constructor, so its values arrive only through reflection-based JSON
 * mapping, which matches keys to these field names, image_url included. The getters return the
 * parsed values as read.
 */
package com.brividex.commonwords.models;

/**
 * One mnemonic card as served in the JSON list read by MnemonicVocabsFrag.
 */
public class MnemonicsModel {
    private int id;
    private String word;
    private String mnemonic;
    private String syn;
    private String meaning;
    private String examples;
    private String image_url;

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public String getSyn() {
        return syn;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getExamples() {
        return examples;
    }

    public String getImage_url() {
        return image_url;
    }
}
