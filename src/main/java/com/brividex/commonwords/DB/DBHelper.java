/*
 * Stores favourite word ids in a single-column SQLite table and rebuilds the favourite word list
 * by matching those ids against the words parsed from the common_words.json asset. setFav, isFav
 * and deleteFav each open the table through SqliteUtils.createOrGetTable and compare ids as text,
 * so word 7 is stored and matched as "7". getFavs joins the table with the parsed asset, and
 * showFavFrag shows that result in a full-screen dialog backed by an RRAdapter list.
 */
package com.brividex.commonwords.DB;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.R;
import com.brividex.commonwords.RRAdapter;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.techpurush.commonandroidutility.DialogUtils;
import com.techpurush.commonandroidutility.Sqlite.DatabaseHelperUtils;
import com.techpurush.commonandroidutility.Sqlite.SqliteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHelper {

     public static final String db_name="favorites.db";
     public static final String table_name="favorites_tbl";
     /**
      * Only fav_id is declared here; deleteFav also reads an "ID" column and passes its value as
      * the row key to delete.
      */
     public static  final String column_names[] = new String[]{"fav_id"};

    /**
     * Inserts without checking isFav first, so calling it twice for the same word stores two rows,
     * and getFavs would then list that word twice.
     */
    public static void setFav(Context context,int word_id){

        DatabaseHelperUtils favorites_tbl = SqliteUtils.createOrGetTable(context,db_name,table_name,column_names);
        favorites_tbl.insert(column_names,new String[]{""+word_id});
    }

    /**
     * Linear scan over all rows that stops at the first match; an empty table returns false.
     */
    public static boolean isFav(Context context,int word_id){

        boolean myCondition=false;
        DatabaseHelperUtils favorites_tbl = SqliteUtils.createOrGetTable(context,db_name,table_name,column_names);
        Cursor cursor = favorites_tbl.read();
        while (cursor.moveToNext()){

            String fav_id = cursor.getString(cursor.getColumnIndex(column_names[0]));
            if(fav_id.equals(""+word_id)){
                myCondition=true;
                break;
            }
        }
        cursor.close();
        return myCondition;
    }

    /**
     * Unlike isFav it does not stop at the first match, so every duplicate row for the word is
     * deleted.
     */
    public static void deleteFav(Context context,int word_id){


        DatabaseHelperUtils favorites_tbl = SqliteUtils.createOrGetTable(context,db_name,table_name,column_names);
            Cursor cursor = favorites_tbl.read();
        while (cursor.moveToNext()){

            String fav_id = cursor.getString(cursor.getColumnIndex(column_names[0]));
            if(fav_id.equals(""+word_id)){
                int rowId= cursor.getInt(cursor.getColumnIndex("ID"));
                favorites_tbl.delete(""+rowId);
            }
        }
        cursor.close();
    }

    /**
     * Reads the asset at data/<filename> with a single read into a buffer sized by available(),
     * then decodes it as UTF-8; an IOException is printed and yields null.
     */
    public static String loadJSONFromAsset(String filename, Context context) {
        String json = null;
        try {

            InputStream is = context.getAssets().open("data/"+filename);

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
     * Parses the asset text as a JSON array of CommonWordsPojo through a Gson TypeToken; any
     * failure is shown in an alert dialog and null is returned.
     */
    private static ArrayList<CommonWordsPojo> loadDataFromJSON(String string, Context context) {


        ArrayList<CommonWordsPojo> arrayList;

        try {
            String data = loadJSONFromAsset(string,context);
            Gson gson = new GsonBuilder().create();
            arrayList = gson.fromJson(data, new TypeToken<List<CommonWordsPojo>>() {
            }.getType());

            return arrayList;
        }catch (Exception ex){
            DialogUtils.alert(context,ex.getMessage());
            return null;
        }

    }

    public static ArrayList<CommonWordsPojo>  getFavs(Context context){
        DatabaseHelperUtils favorites_tbl = SqliteUtils.createOrGetTable(context,db_name,table_name,column_names);
        Cursor cursor = favorites_tbl.read();

        ArrayList<CommonWordsPojo> data = loadDataFromJSON("common_words.json",context);

        ArrayList<CommonWordsPojo> returnData = new ArrayList<>();
        // The outer loop follows the order rows come back from read() and the inner loop scans the
        // whole word list, so the result keeps that row order and costs rows times words
        // comparisons.
        while (cursor.moveToNext()){
            String fav_id = cursor.getString(cursor.getColumnIndex(column_names[0]));
            for(int i=0 ; i<data.size() ; i++){
                if(fav_id.equals(""+data.get(i).getId())){
                    returnData.add(data.get(i));
                }
            }

        }
        cursor.close();

        return returnData;
    }

    public static  void showFavFrag(final Activity activity){


        final Dialog dialog = new Dialog(activity);

        dialog.setContentView(R.layout.fav_dialog_laout);

        // Replaces the default dialog window background with a transparent one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        RecyclerView rv = (RecyclerView)dialog.findViewById(R.id.rvDialog);
        ImageView ivClose = (ImageView)dialog.findViewById(R.id.ivClose);

        // Any exception while loading or binding favourites is shown as a toast, and the dialog
        // still opens without list contents.
        try {

            ArrayList<CommonWordsPojo> data = DBHelper.getFavs(activity);
            RRAdapter rr = new RRAdapter(data,activity);
            rv.setLayoutManager(new LinearLayoutManager(activity));
            rv.setAdapter(rr);
        }catch (Exception ex){
            DialogUtils.tst(activity,ex.getMessage());
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(dialog !=null){

                    dialog.dismiss();
                }
            }
        });

        dialog.show();

        // Set after show() so the match-parent size applies to the window now displayed, making
        // the dialog fill the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
