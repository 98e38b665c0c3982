/*
 * Gives the app its access to the bundled SQLite database love.db, whose rows live in the table
 * LOVE_DETAILS. Each database method opens a writable handle, runs one query or update, and closes
 * the handle before returning. The db and cursor fields are reassigned on every call rather than
 * kept open between calls. Favourites are tracked in the FAVOURITE column, and setFav also stamps
 * the READ column with the current time, which getFav() later sorts on. Category names are not
 * read from the database; they come from the JSON asset databases/cat.json, which getCat picks
 * from at random.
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

public class DBAssetHelper extends SQLiteAssetHelper {


    /**
     * Holds the handle of the current call only; each method closes it before returning.
     */
    SQLiteDatabase db;
    /**
     * File name that SQLiteAssetHelper copies from the app's assets on first open, with the schema
     * version set to 1.
     */
    private static final String DATABASE_NAME = "love.db";
    private static final int DATABASE_VERSION = 1;


    private static final String Col1 = "ID";
    private static final String Col2 = "CATEGORY_ID";
    private static final String Col3 = "FAVOURITE";
    private static final String Col4 = "DESCRIPTION";
    private static final String ColLang = "LANG";
    /**
     * Holds a millisecond timestamp written by setFav. getFav() orders by it descending, so the
     * entries changed most recently come first.
     */
    private static final String ColTS = "READ";
    private static String TABLE = "LOVE_DETAILS";
    HashMap<Integer,String> namesMap=new HashMap();
    ArrayList<String> descriptions = new ArrayList<>();
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    Context context;

    public DBAssetHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Sets FAVOURITE to isFav on every row with this ID, and getFav() treats the value 1 as
     * marked. The int id is turned into a string argument through id + "".
     */
    public void setFav(int id, int isFav){
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Col3, isFav);
        cv.put(ColTS, new Date().getTime());
        db.update(TABLE, cv, "ID=?", new String[]{id + ""});
        db.close();
    }



    /**
     * Matches on the full DESCRIPTION text, so every row with identical text is updated together.
     */
    public void setFav(String body, int isFav){
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Col3, isFav);
        cv.put(ColTS, new Date().getTime());
        db.update(TABLE, cv, "DESCRIPTION=?", new String[]{body + ""});
        db.close();
    }

    /**
     * Reads only the first row that matches. The result of moveToNext is not checked, so a row
     * with this id is expected to exist.
     */
    public int getFav(int id){
        db = this.getWritableDatabase();

        Cursor res =  db.query(TABLE, new String[] {Col3}, "ID=?", new String[] {""+id}, null, null, null);

        res.moveToNext();
        int isFav = res.getInt(res.getColumnIndex(Col3));
        res.close();
        db.close();
        return isFav;
    }

    public int getFav(String body){
        db = this.getWritableDatabase();

        Cursor res =  db.query(TABLE, new String[] {Col3}, "DESCRIPTION=?", new String[] {""+body}, null, null, null);

        res.moveToNext();
        int isFav = res.getInt(res.getColumnIndex(Col3));
        res.close();
        db.close();
        return isFav;
    }


    Cursor cursor;
    /**
     * Filled with CatModel objects by getCat. The list-returning query methods declare a local
     * arrayList of LifeHackModel that shadows this field.
     */
    ArrayList<CatModel> arrayList;
    /**
     * Returns the rows whose FAVOURITE equals "1", newest READ first. For example, a row marked at
     * READ=200 is listed before one marked at READ=100.
     */
    public ArrayList<LifeHackModel> getFav(){
        db = this.getWritableDatabase();
        cursor = db.query(TABLE,
                new String[] {Col1, Col2, Col3, Col4}, Col3 + "=?", new String[] {"1"},
                null, null, ColTS+" DESC");
        ArrayList<LifeHackModel> arrayList = new ArrayList<LifeHackModel>();
        while (cursor.moveToNext()) {
            LifeHackModel lifeHackModel = new LifeHackModel();
            lifeHackModel.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            lifeHackModel.setCat_id(cursor.getInt(cursor.getColumnIndex(Col2)));
            lifeHackModel.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            lifeHackModel.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));
            arrayList.add(lifeHackModel);
        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Returns the rows whose LANG equals "2", in random order.
     */
    public ArrayList<LifeHackModel> getHindi(){
        db = this.getWritableDatabase();
        cursor = db.query(TABLE,
                new String[] {Col1, Col2, Col3, Col4}, ColLang + "=?", new String[] {"2"},
                null, null, null);
        ArrayList<LifeHackModel> arrayList = new ArrayList<LifeHackModel>();
        while (cursor.moveToNext()) {
            LifeHackModel lifeHackModel = new LifeHackModel();
            lifeHackModel.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            lifeHackModel.setCat_id(cursor.getInt(cursor.getColumnIndex(Col2)));
            lifeHackModel.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            lifeHackModel.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));
            arrayList.add(lifeHackModel);
        }
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Returns every row in the table, in random order.
     */
    public ArrayList<LifeHackModel> getDailyThoughts(){
        db = this.getWritableDatabase();
        cursor = db.query(TABLE,
                new String[] {Col1, Col2, Col3, Col4}, null, null,
                null, null, null);
        ArrayList<LifeHackModel> arrayList = new ArrayList<LifeHackModel>();
        while (cursor.moveToNext()) {
            LifeHackModel lifeHackModel = new LifeHackModel();
            lifeHackModel.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            lifeHackModel.setCat_id(cursor.getInt(cursor.getColumnIndex(Col2)));
            lifeHackModel.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            lifeHackModel.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));
            arrayList.add(lifeHackModel);
        }
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Reads databases/cat.json in one piece and returns null after printing the stack trace if it
     * can't be read.
     */
    public String loadJSONFromAsset() {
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
            return null;
        }
        return json;

    }

    /**
     * Expects an object with a "RECORDS" array of objects that each have CATEGORY_ID and
     * CATEGORY_NAME. It rebuilds the arrayList field from them, picks one entry at random and
     * returns "id@name"; for example, id 3 with the name Tips gives "3@Tips". An empty RECORDS
     * array makes nextInt throw IllegalArgumentException.
     */
    String getCat() throws JSONException {
        arrayList = new ArrayList<CatModel>();
        String categories = null;
        String jsonString = loadJSONFromAsset();
        jsonObject =  new JSONObject(jsonString);
        jsonArray = jsonObject.getJSONArray("RECORDS");

        for(int i=0; i < jsonArray.length(); i++)
        {
            arrayList.add(new CatModel(jsonArray.getJSONObject(i).getInt("CATEGORY_ID"),
                    jsonArray.getJSONObject(i).getString("CATEGORY_NAME")));
        }
        int rand = new Random().nextInt(arrayList.size());
        categories = arrayList.get(rand).getCATEGORY_ID() + "@" + arrayList.get(rand).getCATEGORY_NAME();
        return categories;
    }

    /**
     * Loads every DESCRIPTION and returns one of them chosen at random. An empty table makes
     * nextInt(0) throw IllegalArgumentException before the cursor is closed.
     */
    public String getRandomHack() throws JSONException {
        db = getWritableDatabase();
        cursor = db.query(TABLE,
                new String[] {Col4}, null, null, null, null, null, null);
        // descriptions is a field, so it is cleared first and holds each row once per call.
        descriptions.clear();
        while (cursor.moveToNext()) {

            descriptions.add(cursor.getString(cursor.getColumnIndex(Col4)));
        }

        String desc = descriptions.get(new Random().nextInt(descriptions.size()));
        cursor.close();
        db.close();
        return desc;
    }
    /**
     * Returns all rows whose CATEGORY_ID equals catId in the order the query yields them, or an
     * empty list if none match.
     */
    public ArrayList<LifeHackModel> getUserData(int catId){
        db = this.getWritableDatabase();
        cursor = db.query(TABLE,
                new String[] {Col1, Col2, Col3, Col4}, Col2+"=?", new String[] {""+catId}, null, null, null);
        ArrayList<LifeHackModel> arrayList = new ArrayList<LifeHackModel>();
        while (cursor.moveToNext()) {
            LifeHackModel lifeHackModel = new LifeHackModel();
            lifeHackModel.setId(cursor.getInt(cursor.getColumnIndex(Col1)));
            lifeHackModel.setCat_id(cursor.getInt(cursor.getColumnIndex(Col2)));
            lifeHackModel.setFav(cursor.getInt(cursor.getColumnIndex(Col3)));
            lifeHackModel.setDesc(cursor.getString(cursor.getColumnIndex(Col4)));
            arrayList.add(lifeHackModel);
        }
        cursor.close();
        db.close();
        return arrayList;
    }
}
