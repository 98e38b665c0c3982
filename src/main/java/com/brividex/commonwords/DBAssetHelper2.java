/*
 * Wraps a bundled SQLite database, opened through SQLiteAssetHelper, whose single table holds hack
 * texts with a numeric category and a favourite flag. Each public method opens a database handle,
 * runs one query or update and closes it before returning, so calls need no set order. The db and
 * cursor fields are reassigned on every call and shared by all methods, so two calls running at
 * once on one instance would overwrite each other's handle. getRandomHack joins a hard-coded
 * category-name table with a random row and returns them as one "name@text" string.
 */
package com.brividex.commonwords;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

@SuppressWarnings("ALL")
public class DBAssetHelper2 extends SQLiteAssetHelper {

    /**
     * SQLiteAssetHelper looks for this file under assets/databases and copies it to app storage on
     * first open; the version number controls when it is replaced.
     */
    private static final String DATABASE_NAME = "hacks1.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Column names of the hacks table; getFav() treats a fav value of exactly 1 as a favourite,
     * and any other value as not a favourite.
     */
    private static final String Col1 = "id";
    private static final String Col2 = "cat";
    private static final String Col3 = "fav";
    private static final String Col4 = "hack";
    SQLiteDatabase db;
    private static String TABLE = "hacks";
    Cursor cursor;
    HashMap<Integer, String> namesMap = new HashMap<>();

    ArrayList<String> hacks = new ArrayList<>();

    public DBAssetHelper2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Sets the fav column of the row with this id; an id with no row updates nothing and raises no
     * error.
     */
    public void setFav(int id, int fav) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col3, fav);
        db.update(TABLE, contentValues, Col1 + "=?", new String[]{id + ""});
        db.close();

    }


    /**
     * Matches on the full hack text, so every row with identical text gets the new value.
     */
    public void setFav(String hack, int fav) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col3, fav);
        db.update(TABLE, contentValues, Col4 + "=?", new String[]{hack + ""});
        db.close();
    }

    /**
     * Expects a matching row: with none, moveToNext returns false and getInt on the unpositioned
     * cursor throws.
     */
    public int getFav(int id) {
        db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{Col3},
                Col1 + "=?", new String[]{id + ""}, null, null, null);
        cursor.moveToNext();
        int fav = cursor.getInt(cursor.getColumnIndex(Col3));
        cursor.close();
        db.close();
        return fav;
    }

    public int getFav(String hack) {
        db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{Col3},
                Col4 + "=?", new String[]{hack + ""}, null, null, null);
        cursor.moveToNext();
        int fav = cursor.getInt(cursor.getColumnIndex(Col3));
        cursor.close();
        db.close();
        return fav;
    }

    /**
     * Reads every row and filters on fav == 1 in Java rather than in SQL, so favourites come back
     * in table order.
     */
    public ArrayList<LifeHackModel> getFav() {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col1, Col2, Col3, Col4},
                null, null, null, null, null);
        ArrayList<LifeHackModel> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            LifeHackModel model = new LifeHackModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            model.setCat_id(cursor.getInt(cursor.getColumnIndex(Col2)));
            model.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            model.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));
            if (model.getFav() == 1) {
                arrayList.add(model);
            }
        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * The map is refilled on every call; put replaces existing keys, so repeated calls leave the
     * same 14 entries.
     */
    public String getRandomHack() {
        namesMap.put(12, "Food and Drinks");
        namesMap.put(13, "Genius");
        namesMap.put(14, "Health and Fitness");
        namesMap.put(15, "Solutions");
        namesMap.put(16, "Technology");
        namesMap.put(17, "Money Savers");
        namesMap.put(18, "Parenting");
        namesMap.put(19, "Relationship");
        namesMap.put(20, "Life Tips");
        namesMap.put(21, "Study Boosters");
        namesMap.put(22, "Survival");
        namesMap.put(23, "Brainy");

        namesMap.put(24, "Party");
        namesMap.put(30, "Random");
        // Ids 12 to 24 inclusive give 13 candidates; key 30 is in the map but never drawn here.
        List<Integer> categoryIds = new ArrayList<>();
        for (int i = 12; i <= 24; i++) {
            categoryIds.add(i);
        }
        db = this.getWritableDatabase();
        // nextInt(13) yields an index from 0 to 12, so index 0 selects category 12 and index 12
        // selects category 24; the id becomes a string for the query argument.
        String cat = categoryIds.get(new Random().nextInt(categoryIds.size())) + "";
        cursor = db.query(TABLE, new String[]{Col4},
                Col2 + "=?", new String[]{cat}, null, null, null, null);
        hacks.clear();
        while (cursor.moveToNext()) {
            hacks.add(cursor.getString(cursor.getColumnIndex(Col4)));
        }

        // nextInt throws IllegalArgumentException when the chosen category has no rows and hacks
        // is empty.
        int random = new Random().nextInt(hacks.size());
        // For category 13, the result is "Genius@" followed by the chosen hack text.
        String s = namesMap.get(Integer.parseInt(cat)) + "@" + hacks.get(random);
        cursor.close();
        db.close();
        return s;
    }

    /**
     * Loads all rows and keeps those whose category text equals cat exactly.
     */
    public ArrayList<LifeHackModel2> getUserData(String cat) {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col1, Col2, Col3, Col4},
                null, null, null, null, null);
        ArrayList<LifeHackModel2> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            LifeHackModel2 model = new LifeHackModel2();
            model.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            // getString returns an integer column value as its decimal text, so cat "12" matches a
            // stored 12.
            model.setCat(cursor.getString(cursor.getColumnIndex(Col2)));
            model.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            model.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));
            if (cat.equals(model.getCat())) {
                arrayList.add(model);
            }
        }
        cursor.close();
        db.close();
        return arrayList;
    }
}
