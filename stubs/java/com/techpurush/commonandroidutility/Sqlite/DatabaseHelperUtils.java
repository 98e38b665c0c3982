// Stand-in for com.techpurush's commonandroidutility Sqlite.DatabaseHelperUtils, not the
// original library: one SQLite table with an integer ID key and text columns; values always go
// in as parameters.
package com.techpurush.commonandroidutility.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperUtils extends SQLiteOpenHelper {
    private final String tableName;
    private final String[] columnNames;

    DatabaseHelperUtils(Context context, String dbName, String tableName, String[] columnNames) {
        super(context, dbName, null, 1);
        this.tableName = tableName;
        this.columnNames = columnNames;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + tableName + " (ID INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columnNames) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String[] columns, String[] values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        getWritableDatabase().insert(tableName, null, contentValues);
    }

    public Cursor read() {
        return getReadableDatabase().query(tableName, null, null, null, null, null, null);
    }

    public void delete() {
        getWritableDatabase().delete(tableName, null, null);
    }

    public void delete(String id) {
        getWritableDatabase().delete(tableName, "ID = ?", new String[]{id});
    }

    public void delete(String column, String value) {
        getWritableDatabase().delete(tableName, column + " = ?", new String[]{value});
    }

    public int update(String column, String value, String id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(column, value);
        return getWritableDatabase().update(tableName, contentValues, "ID = ?", new String[]{id});
    }
}
