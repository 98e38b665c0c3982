/*
 * Records premium items as title and position text in one SQLite table opened by the constructor.
 * addNoti stores the pair, fetchNoti returns the stored positions, and deleteNoti2 removes rows by
 * position rather than by title.
 */
package com.brividex.commonwords.DB;

import android.content.Context;
import android.database.Cursor;

import com.techpurush.commonandroidutility.Sqlite.DatabaseHelperUtils;
import com.techpurush.commonandroidutility.Sqlite.SqliteUtils;

public class PremiumItemsDB {

   public static final String db_name="Premium.db";
    public static final String table_name="Premiums_tbl";
    public static  final String column_names[] = new String[]{"title","position"};
    DatabaseHelperUtils favorites_tbl ;
    Context context;


    public PremiumItemsDB(Context ctx){

        this.context = ctx;
        favorites_tbl= SqliteUtils.createOrGetTable(context,db_name,table_name,column_names);
    }

    /**
     * The second argument is stored in the position column despite its name.
     */
    public void addNoti(String title, String body){
        favorites_tbl.insert(column_names, new String[]{title,body});
    }

    // Returns the stored "position" values
    public String[] fetchNoti() {
        String data[];

        Cursor cursor = favorites_tbl.read();
        // The array is sized from getCount before reading, so each row fills one slot in cursor
        // order and an empty table yields a zero-length array, not null.
        data = new String[cursor.getCount()];
        int yy=0;
        while (cursor.moveToNext()) {
           String title = cursor.getString(cursor.getColumnIndex(column_names[1]));

           data[yy]=title;

           yy++;
        }
        cursor.close();
        return  data;
    }

    public void deleteNoti(){
        favorites_tbl.delete();
    }

    public void deleteNoti2(String title){
        favorites_tbl.delete("position", title);
    }
}
