package com.brividex.commonwords.models;

/**
 * One set of five entries from common_words.json; each entry is "word meaning".
 */
public class CommonWordsPojo {
    private int id;
    private String word1;
    private String word2;
    private String word3;
    private String word4;
    private String word5;

    public int getId() {
        return id;
    }

    public String getWord1() {
        return word1;
    }

    public String getWord2() {
        return word2;
    }

    public String getWord3() {
        return word3;
    }

    public String getWord4() {
        return word4;
    }

    public String getWord5() {
        return word5;
    }
}
