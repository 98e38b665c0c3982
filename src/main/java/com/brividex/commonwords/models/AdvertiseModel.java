/*
 * Holds one advertisement record as returned by MyWebService: an integer ID, three link strings, a
 * category and two flag values kept as text. Gson fills the fields by name, so the field names are
 * the JSON contract.
 */
package com.brividex.commonwords.models;

public class AdvertiseModel {
    int ID;
    String Link1;
    String Link2;
    String Link3;
    String Category;
    String FAV;
    String  DEL_FLAG;

    /**
     * The empty constructor lets Gson create the object before it assigns the fields.
     */
    public AdvertiseModel() {
    }

    /**
     * Arguments are stored in declaration order: id, the three links, category, FAV and then
     * DEL_FLAG.
     */
    public AdvertiseModel(int id, String link1, String link2, String link3, String category, String fav, String del_flag) {
        ID = id;
        Link1 = link1;
        Link2 = link2;
        Link3 = link3;
        Category = category;
        FAV = fav;
        DEL_FLAG = del_flag;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getLink1() {
        return Link1;
    }

    public void setLink1(String link1) {
        Link1 = link1;
    }

    public String getLink2() {
        return Link2;
    }

    public void setLink2(String link2) {
        Link2 = link2;
    }

    public String getLink3() {
        return Link3;
    }

    public void setLink3(String link3) {
        Link3 = link3;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getFAV() {
        return FAV;
    }

    public void setFAV(String FAV) {
        this.FAV = FAV;
    }

    public String getDEL_FLAG() {
        return DEL_FLAG;
    }

    public void setDEL_FLAG(String DEL_FLAG) {
        this.DEL_FLAG = DEL_FLAG;
    }
}
