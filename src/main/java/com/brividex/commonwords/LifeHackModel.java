package com.brividex.commonwords;

/**
 * One stored entry: its id, category id, favourite flag (1 is a favourite) and text. UnfoldedAct
 * reads fav and desc directly.
 */
public class LifeHackModel {
    int id;
    int cat_id;
    int fav;
    String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getFav() {
        return fav;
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
