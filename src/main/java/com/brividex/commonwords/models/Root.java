/*
 * Top-level Jackson-bound object for one looked-up word. Its meanings list groups senses by part
 * of speech, and extra reply fields are skipped.
 */
package com.brividex.commonwords.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * One entry of the dictionary service's reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Root {
    private String word;
    private ArrayList<Meaning> meanings;

    public String getWord() {
        return word;
    }

    public ArrayList<Meaning> getMeanings() {
        return meanings;
    }
}
