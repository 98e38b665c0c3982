/*
 * Gives access to the categories table of the bundled words.db, the same file DBAssetHelper3
 * opens. Favourite updates store a flag and the current time in the READ column, and getFav()
 * returns flagged rows newest first. Other queries return every row, or the rows with LANG 2,
 * shuffled, or one random descr. getCat builds a random "id@name" string from
 * assets/databases/cat.json. Each method opens and closes its own handle, while the db, cursor and
 * list fields are shared by all calls on an instance.
 */
package com.brividex.commonwords;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brividex.commonwords.models.CatModel;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class DBAssetHelper4 extends SQLiteAssetHelper {

    /**
     * The same file and version as DBAssetHelper3; only the table and column mapping differ.
     */
    private static final String DATABASE_NAME = "words.db";
    private static final int DATABASE_VERSION = 1;
    private static final String Col1 = "_id";
    private static final String Col2 = "title";
    private static final String Col3 = "user_fav";
    private static final String Col4 = "descr";
    /**
     * Holds the time of the last favourite change in milliseconds; getFav() orders on it.
     */
    private static final String ColTS = "READ";
    private static final String ColLang = "LANG";
    SQLiteDatabase db;
    private static String TABLE = "categories";
    Cursor cursor;
    HashMap<Integer, String> namesMap = new HashMap<>();
    ArrayList<String> descriptions = new ArrayList<>();
    ArrayList<CatModel> arrayList;
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    Context context;


    public DBAssetHelper4(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Stores the flag and the current time; an id with no row updates nothing.
     */
    public void setFav(int id, int fav) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col3, fav);
        contentValues.put(ColTS, new Date().getTime());
        db.update(TABLE, contentValues, Col1 + "=?", new String[]{id + ""});
        db.close();

    }


    /**
     * Matches on the full descr text, so every row with identical text is updated.
     */
    public void setFav(String hack, int fav) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col3, fav);
        contentValues.put(ColTS, new Date().getTime());
        db.update(TABLE, contentValues, Col4 + "=?", new String[]{hack + ""});
        db.close();
    }

    /**
     * Needs a matching row: with none, the cursor is not on a row and getInt throws.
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

    /**
     * Same lookup by exact descr text; throws when no row matches.
     */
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
     * Returns rows flagged 1, most recently changed first; the title column is read with getInt
     * into the category id.
     */
    public ArrayList<LifeHackModel> getFav() {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col1, Col2, Col3, Col4},
                Col3 + "=?", new String[]{"1"}, null, null, ColTS + " DESC");

        ArrayList<LifeHackModel> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            LifeHackModel model = new LifeHackModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            model.setCat_id(cursor.getInt(cursor.getColumnIndex(Col2)));
            model.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            model.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));
            arrayList.add(model);

        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Keeps rows whose LANG value equals 2, then returns them in random order.
     */
    public ArrayList<LifeHackModel> getHindi() {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col1, Col2, Col3, Col4},
                ColLang + "=?", new String[]{"2"}, null, null, null);
        ArrayList<LifeHackModel> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            LifeHackModel model = new LifeHackModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            model.setCat_id(cursor.getInt(cursor.getColumnIndex(Col2)));
            model.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            model.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));

            arrayList.add(model);
        }
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Every row of categories, in random order.
     */
    public ArrayList<LifeHackModel> getDailyThoughts() {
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

            arrayList.add(model);
        }
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        cursor.close();
        db.close();
        return arrayList;
    }

    // load json file

    public String loadJSONFromAsset() {
        // Reads assets/databases/cat.json as UTF-8; returns null if an IOException occurs.
        String json = null;
        try {
            InputStream is = context.getAssets().open("databases/cat.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();

        }
        return json;
    }

    /**
     * Parses the RECORDS array into the arrayList field, which is rebuilt on each call, then picks
     * one entry at random.
     */
    String getCat() throws JSONException {
        arrayList = new ArrayList<>();
        String jsonString = loadJSONFromAsset();

        jsonObject = new JSONObject(jsonString);
        jsonArray = jsonObject.getJSONArray("RECORDS");


        for (int i = 0; i < jsonArray.length(); i++) {
            arrayList.add(new CatModel(jsonArray.getJSONObject(i).getInt("CATEGORY_ID"),
                    jsonArray.getJSONObject(i).getString("CATEGORY_NAME")));
        }

        // For four records, nextInt(4) gives 0 to 3, and the chosen record's id and name are
        // joined by "@", as in "3@Food"; an empty array makes nextInt throw.
        int random = new Random().nextInt(arrayList.size());
        String category = arrayList.get(random).getCATEGORY_ID() + "@" + arrayList.get(random).getCATEGORY_NAME();
        return category;

    }


    /**
     * Collects the descr of every row into the cleared descriptions list and returns one at
     * random; an empty table makes nextInt throw.
     */
    public String getRandomHack() throws JSONException {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col4},
                null, null, null, null, null, null);
        descriptions.clear();
        while (cursor.moveToNext()) {
            descriptions.add(cursor.getString(cursor.getColumnIndex(Col4)));
        }
        int random = new Random().nextInt(descriptions.size());
        String s = descriptions.get(random);
        cursor.close();
        db.close();
        return s;
    }

    /**
     * Reads only _id and title for every row and maps them to CatModel id and name, in table
     * order.
     */
    public ArrayList<CatModel> getUserData(int id) {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col1, Col2},
                null, null, null, null, null);

        ArrayList<CatModel> arrayList = new ArrayList<>();

        while (cursor.moveToNext()) {
            CatModel model = new CatModel();
            model.setCATEGORY_ID(cursor.getInt(cursor.getColumnIndex(Col1)));
            model.setCATEGORY_NAME(cursor.getString(cursor.getColumnIndex(Col2)));


            arrayList.add(model);
        }
        cursor.close();
        db.close();
        return arrayList;
    }


}
