/*
 * Keeps rows in two separate app-private SQLite files: storeToDB appends a text and category pair
 * to the "hacks" table of one file, while deleteFromDB and readFromDB work on the "fav" table of
 * URLs in another. Each method opens its database, runs CREATE TABLE IF NOT EXISTS so it can be
 * called before any other, does its single operation and closes again, so no connection is held
 * between calls.
 */
package com.brividex.commonwords;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBManager {

    public static void storeToDB(String hack, String category, Context context) {
        // Context.MODE_PRIVATE keeps the database file private to this app.
        SQLiteDatabase myDatabase = context.openOrCreateDatabase("hacks1.db", Context.MODE_PRIVATE, null);
        String tablename = "hacks";
        // The AUTOINCREMENT id gives every insert a fresh key, so storing the same hack and
        // category twice yields two separate rows.
        String createTable = "CREATE TABLE IF NOT EXISTS "
                + tablename
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,hack TEXT,cat TEXT);";
        myDatabase.execSQL(createTable);
        ContentValues newValues = new ContentValues();
        newValues.put("hack", hack);
        newValues.put("cat", category);


        // Insert the row into your table
        myDatabase.insert(tablename, null, newValues);
        myDatabase.close();
    }

    public static void deleteFromDB(Context context, String url) {
        ArrayList<String> strings = new ArrayList<>();
        SQLiteDatabase myDatabase = context.openOrCreateDatabase("favs.db", Context.MODE_PRIVATE, null);
        String tablename = "fav";
        String createTable = "CREATE TABLE IF NOT EXISTS "
                + tablename
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT);";
        myDatabase.execSQL(createTable);

        // Deletes every row whose url equals the argument exactly; when nothing matches, the table
        // is left unchanged.
        myDatabase.delete(tablename, "url=?", new String[]{url});
        myDatabase.close();
    }

    public static ArrayList<String> readFromDB(Context context) {
        ArrayList<String> strings = new ArrayList<>();
        SQLiteDatabase myDatabase = context.openOrCreateDatabase("favs.db", Context.MODE_PRIVATE, null);
        String tablename = "fav";
        String createTable = "CREATE TABLE IF NOT EXISTS "
                + tablename
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT);";
        myDatabase.execSQL(createTable);

        // A distinct query grouped by url, so a URL stored several times comes back only once in
        // the list.
        Cursor cursor = myDatabase.query(true, tablename,
                new String[]{"id",
                        "url"}, null,
                null, "url",
                null, null, null);


        // An empty table skips the loop and the caller gets an empty list.
        if ((cursor != null) && (cursor.getCount() > 0)) {

            while (cursor.moveToNext()) {
                strings.add(cursor.getString(cursor.getColumnIndex("url")));
            }
        }
        cursor.close();
        myDatabase.close();
        return strings;
    }
}
