/*
 * Jackson-bound holder for one definition text; JSON fields it doesn't model are skipped rather
 * than raising errors.
 */
package com.brividex.commonwords.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One definition of a meaning.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Definition {
    private String definition;

    public String getDefinition() {
        return definition;
    }
}
