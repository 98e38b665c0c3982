/*
 * Plain holder for an id, a text and a category name, filled either through the three-argument
 * constructor or through the setters after the no-argument one; no value is checked.
 */
package com.brividex.commonwords;

public class HackModel {
    int id;
    String hack;
    String categoryname;

    public HackModel() {
    }

    public HackModel(int id, String hack, String categoryname) {
        this.id = id;
        this.hack = hack;
        this.categoryname = categoryname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHack() {
        return hack;
    }

    public void setHack(String hack) {
        this.hack = hack;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
