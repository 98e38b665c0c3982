/*
 * Holds one dashboard entry: an integer ID followed by ten text fields. These are a first title
 * with two descriptions, a second and a third title each with its own description, a like count,
 * an image URL and a date. Every value other than ID is a String and is returned exactly as set,
 * with no parsing or validation. The empty constructor plus setters build an entry field by field,
 * while the full constructor takes all eleven values at once.
 */
package com.brividex.commonwords.models;

public class DashboardContentModel {
    int ID;
    /**
     * The like count and the date are kept as text, so a caller that sorts by date or adds to the
     * likes must parse them first; a null or non-numeric value passes through unchanged.
     */
    String title1, description1, description2, title2, title2description, title3, title3description, totalLikes, imageUrl, date;

    public DashboardContentModel() {
    }

    /**
     * Parameters follow the field declaration order exactly; since ten of them are Strings,
     * swapping two positional arguments compiles and only shows up as content in the wrong place.
     */
    public DashboardContentModel(int ID, String title1, String description1, String description2, String title2, String title2description, String title3, String title3description, String totalLikes, String imageUrl, String date) {
        this.ID = ID;
        this.title1 = title1;
        this.description1 = description1;
        this.description2 = description2;
        this.title2 = title2;
        this.title2description = title2description;
        this.title3 = title3;
        this.title3description = title3description;
        this.totalLikes = totalLikes;
        this.imageUrl = imageUrl;
        this.date = date;
    }

    /**
     * ID stays 0 when the empty constructor is used and setID is never called.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle2description() {
        return title2description;
    }

    public void setTitle2description(String title2description) {
        this.title2description = title2description;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle3description() {
        return title3description;
    }

    public void setTitle3description(String title3description) {
        this.title3description = title3description;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }
}
