/*
 * Stores notifications as title, body, link and image text in one SQLite table opened by the
 * constructor. Callers add rows with addNoti, read one back with fetchNoti, and remove rows with
 * deleteNoti or by title with deleteNoti2.
 */
package com.brividex.commonwords.DB;

import android.content.Context;
import android.database.Cursor;

import com.techpurush.commonandroidutility.Sqlite.DatabaseHelperUtils;
import com.techpurush.commonandroidutility.Sqlite.SqliteUtils;

public class NotificationsDB {
   public static final String db_name="Notifications.db";
    public static final String table_name="Notifications_tbl";
    public static  final String column_names[] = new String[]{"title","body","link","image"};
    DatabaseHelperUtils notifications_tbl ;
    Context context;


    public NotificationsDB(Context ctx){

        this.context = ctx;
        notifications_tbl= SqliteUtils.createOrGetTable(context,db_name,table_name,column_names);
    }


    public void addNoti(String title, String body, String link, String image){
        notifications_tbl.insert(column_names, new String[]{title,body,link,image});
    }

    /**
     * Returns the first row read as {title, body, link, image}, closing the cursor before
     * returning; an empty table gives null, so later rows are reached only after earlier ones are
     * deleted.
     */
    public String[] fetchNoti() {

        Cursor cursor = notifications_tbl.read();
        while (cursor.moveToNext()) {
           String title = cursor.getString(cursor.getColumnIndex(column_names[0]));
           String body = cursor.getString(cursor.getColumnIndex(column_names[1]));
           String link = cursor.getString(cursor.getColumnIndex(column_names[2]));
           String image = cursor.getString(cursor.getColumnIndex(column_names[3]));
           cursor.close();

           return  new String[]{title, body, link, image};

        }
        cursor.close();
        return null;
    }

    public void deleteNoti(){
        notifications_tbl.delete();
    }

    /**
     * Selects rows through the title column, the first field that addNoti stores.
     */
    public void deleteNoti2(String title){
        notifications_tbl.delete("title", title);
    }

}
