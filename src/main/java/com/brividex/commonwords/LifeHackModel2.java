/*
 * A plain holder with package-private fields. Id and favourite flag can only be set here, while
 * the category name and the entry text can also be read back through getters.
 */
package com.brividex.commonwords;

/**
 * One hacks1.db entry, with its category as text.
 */
public class LifeHackModel2 {
    int id;
    String cat;
    int fav;
    String desc;

    public void setId(int id) {
        this.id = id;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
