/*
 * Holds a category as an integer id and a name string, with an empty constructor and plain
 * accessors so it can be filled field by field.
 */
package com.brividex.commonwords.models;

public class CatModel {
    /**
     * Fields are package-private, so other classes in the models package can read them without
     * going through the accessors.
     */
    int CATEGORY_ID;
    String CATEGORY_NAME;

    public CatModel() {
    }

    public CatModel(int CATEGORY_ID, String CATEGORY_NAME) {
        this.CATEGORY_ID = CATEGORY_ID;
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    public int getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(int CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }
}
