/*
 * Gives access to the collections table of the bundled words.db and to JSON files in the app
 * assets. Favourite changes store a flag and the current time in milliseconds, so getFav() can
 * list favourites newest first. For each favourite row, getFav() takes the id and looks up the
 * full word record in data/common_words.json, so the database and the JSON file must use the same
 * ids. getCat picks a random category from databases/cat.json, and getRandomHack picks a random
 * descr value. Each database method opens and closes its own handle, but the db, cursor and list
 * fields are shared across calls.
 */
package com.brividex.commonwords;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.models.CatModel;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This database is used to access the common words database
 */


@SuppressWarnings("ALL")
public class DBAssetHelper3 extends SQLiteAssetHelper {

    /**
     * DBAssetHelper4 uses the same file name and version, so both helpers read one database, each
     * through its own table.
     */
    private static final String DATABASE_NAME = "words.db";
    private static final int DATABASE_VERSION = 1;
    private static final String Col1 = "_id";
    private static final String Col2 = "category_id";
    private static final String Col3 = "user_fav";
    private static final String Col4 = "descr";
    /**
     * Stores the time of the last favourite change in milliseconds; getFav() sorts on it.
     */
    private static final String ColTS = "total_up_vote";
    private static final String ColLang = "LANG";
    SQLiteDatabase db;
    private static String TABLE = "collections";
    Cursor cursor;
    HashMap<Integer, String> namesMap = new HashMap<>();
    ArrayList<String> descriptions = new ArrayList<>();
    ArrayList<CatModel> arrayList;
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    Context context;


    public DBAssetHelper3(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Writes the flag together with the current time, so the row just changed sorts first in
     * getFav().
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
     * Matches on category_id instead of _id, so one call can update several rows.
     */
    public void setFav2(int id, int fav) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col3, fav);
        contentValues.put(ColTS, new Date().getTime());
        db.update(TABLE, contentValues, Col2 + "=?", new String[]{id + ""});
        db.close();

    }


    public void setFav(String hack, int fav) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col3, fav);
        contentValues.put(ColTS, new Date().getTime());
        db.update(TABLE, contentValues, Col4 + "=?", new String[]{hack + ""});
        db.close();
    }

    public int getFav(int id) {
        db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{Col3},
                Col1 + "=?", new String[]{id + ""}, null, null, null);
        cursor.moveToNext();
        int fav = cursor.getInt(cursor.getColumnIndex(Col3));
        cursor.close();
        db.close();
        return fav;
    }

    /**
     * Returns the flag of the first row in that category; with no ORDER BY, which row comes first
     * is up to SQLite. Throws if the category has no rows.
     */
    public int getFav2(int id) {
        db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{Col3},
                Col2 + "=?", new String[]{id + ""}, null, null, null);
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
     * Reads assets/data/<filename> in one read into a buffer sized by available(), decodes it as
     * UTF-8, and returns null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset(String filename) {
        String string = null;
        InputStream inputStream = null;
        try {
            AssetManager assetManager = getContextFrag().getAssets();
            inputStream = assetManager.open("data/" + filename);
            int file_size = inputStream.available();
            byte[] buffer = new byte[file_size];
            inputStream.read(buffer);
            inputStream.close();
            string = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Parses the file as a JSON array into a list of CommonWordsPojo; on any exception it shows an
     * alert with the message and returns null.
     */
    private ArrayList<CommonWordsPojo> loadDataFromJSON(String filename) {
        String jsonData = loadJSONFromAsset(filename);
        ArrayList<CommonWordsPojo> result = null;
        try {
            Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the generic List<CommonWordsPojo> type, which
            // Gson needs to build the list elements.
            Type type = new TypeToken<List<CommonWordsPojo>>() {
            }.getType();
            result = gson.fromJson(jsonData, type);
        } catch (Exception e) {
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }
        return result;
    }

    private Context getContextFrag() {
        return context;
    }

    /**
     * Reloads and reparses the whole JSON file on every call, then scans linearly for the id;
     * returns null when no record has that id.
     */
    private CommonWordsPojo getFavCommonWords(int wordID) {
        ArrayList<CommonWordsPojo> commonWordsPojoArrayList = loadDataFromJSON("common_words.json");
        for (CommonWordsPojo commonWordsPojo : commonWordsPojoArrayList) {
            if (wordID == commonWordsPojo.getId()) {
                return commonWordsPojo;
            }

        }
        return null;

    }


    /**
     * Selects rows with user_fav = 1, newest change first. Each row triggers getFavCommonWords, so
     * the JSON file is parsed once per favourite, and an id missing from the JSON adds a null
     * entry to the result.
     */
    public ArrayList<CommonWordsPojo> getFav() {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col1, Col2, Col3, Col4},
                Col3 + "=?", new String[]{"1"}, null, null, ColTS + " DESC");

        ArrayList<CommonWordsPojo> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            int wordID = cursor.getInt(cursor.getColumnIndex(Col1));
            CommonWordsPojo commonWordsPojo = getFavCommonWords(wordID);
            arrayList.add(commonWordsPojo);

        }
        cursor.close();
        db.close();
        return arrayList;
    }


    /**
     * Looks up by category_id and returns the descr of the first matching row; throws when nothing
     * matches.
     */
    public String getWordsByID(int id) {
        db = this.getWritableDatabase();
        cursor = db.query(TABLE, new String[]{Col1, Col2, Col3, Col4},
                Col2 + "=?", new String[]{id + ""}, null, null, null);
        ArrayList<LifeHackModel> arrayList = new ArrayList<>();
        cursor.moveToNext();
        String word = cursor.getString(cursor.getColumnIndex(Col4));
        cursor.close();
        db.close();
        return word;
    }

    /**
     * Returns every row of the table in random order.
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
        // Reads assets/databases/cat.json into a UTF-8 string, or returns null if an IOException
        // occurs.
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
     * Expects an object with a RECORDS array whose items have an int CATEGORY_ID and a string
     * CATEGORY_NAME; the arrayList field is replaced on each call.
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
        // With three records, nextInt(3) gives 0 to 2; if the record at index 1 has id 7 and name
        // "Verbs", the result is "7@Verbs". An empty RECORDS array makes nextInt throw.
        int random = new Random().nextInt(arrayList.size());
        return arrayList.get(random).getCATEGORY_ID() + "@" + arrayList.get(random).getCATEGORY_NAME();

    }


    /**
     * Loads the descr of every row into the shared descriptions list, which is cleared first, then
     * picks one uniformly; an empty table makes nextInt(0) throw.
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
     * Maps all rows of the collections table, in table order, to LifeHackModel objects.
     */
    public ArrayList<LifeHackModel> getUserData(int id) {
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
        cursor.close();
        db.close();
        return arrayList;
    }


}
