/*
 * Jackson-bound group of senses under one part of speech, with unknown JSON fields skipped. The
 * getters return the very lists the mapper built, so changes made through them change this object.
 */
package com.brividex.commonwords.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * The definitions, synonyms and antonyms of one part of speech.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Meaning {
    private String partOfSpeech;
    private ArrayList<Definition> definitions;
    private ArrayList<String> synonyms;
    private ArrayList<String> antonyms;

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public ArrayList<Definition> getDefinitions() {
        return definitions;
    }

    public ArrayList<String> getSynonyms() {
        return synonyms;
    }

    public ArrayList<String> getAntonyms() {
        return antonyms;
    }
}
