// Stand-in for com.techpurush's commonandroidutility Sqlite.SqliteUtils, not the original
// library: opens a database file with one table of text columns.
package com.techpurush.commonandroidutility.Sqlite;

import android.content.Context;

public class SqliteUtils {

    public static DatabaseHelperUtils createOrGetTable(Context context, String dbName, String tableName, String[] columnNames) {
        return new DatabaseHelperUtils(context, dbName, tableName, columnNames);
    }
}
