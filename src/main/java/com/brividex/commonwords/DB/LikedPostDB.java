/*
 * Keeps a liked flag per post id in a two-column SQLite table, storing the flag as the text "true"
 * or "false" so a post can be un-liked without losing its row. An instance opens the table once in
 * its constructor and its methods share that handle: setFav checks isFavAvailable, then either
 * updates the existing row through editFav or inserts a new one. The static getFavs opens its own
 * handle and joins rows flagged "true" with the words parsed from the common_words.json asset.
 * showFavFrag displays that result in a full-screen dialog.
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

public class LikedPostDB {


     public static final String db_name="LikedPost.db";
     public static final String table_name="LikedPost_tbl";
     public static  final String column_names[] = new String[]{"post_id","fav"};

    /**
     * Created by the constructor and used by every instance method; the static methods below open
     * their own handle instead.
     */
    DatabaseHelperUtils favorites_tbl ;
    Context context;
    public  LikedPostDB(Context ctx) {

        this.context = ctx;
         favorites_tbl = SqliteUtils.createOrGetTable(context, db_name, table_name, column_names);
    }

    /**
     * Example: setFav("12", true) on an empty table inserts ["12","true"]; a later setFav("12",
     * false) finds that row and rewrites fav to "false", so isFav("12") returns false while
     * isFavAvailable("12") stays true.
     */
    public  void setFav(String word_id, boolean isFav){

        if(isFavAvailable(word_id)){
            editFav(word_id,isFav);
        }else {
            favorites_tbl.insert(column_names, new String[]{word_id,isFav+""});
        }
    }
    /**
     * Requires both a matching post_id and a fav value of exactly "true"; a row holding "false"
     * and an absent row both give false.
     */
    public   boolean isFav(String word_id){

        boolean myCondition=false;
        Cursor cursor = favorites_tbl.read();
        while (cursor.moveToNext()){

            String post_id = cursor.getString(cursor.getColumnIndex(column_names[0]));
            String isFav = cursor.getString(cursor.getColumnIndex(column_names[1]));
            if(post_id.equals(word_id)  && isFav.equals("true")){
                myCondition=true;
                break;
            }
        }
        cursor.close();
        return myCondition;
    }
    /**
     * Matches on post_id alone, ignoring the flag, which is what lets setFav choose update over
     * insert; the flag read here is not used.
     */
    public boolean isFavAvailable(String word_id){

        boolean myCondition=false;
        Cursor cursor = favorites_tbl.read();
        while (cursor.moveToNext()){

            String post_id = cursor.getString(cursor.getColumnIndex(column_names[0]));
            String isFav = cursor.getString(cursor.getColumnIndex(column_names[1]));
            if(post_id.equals(word_id) ){
                myCondition=true;
                break;
            }
        }
        cursor.close();
        return myCondition;
    }
    /**
     * Matches ids ignoring case, while isFavAvailable matches exactly. The scan stops at the first
     * row whose update reports more than zero rows changed, so an update that changes nothing lets
     * it go on to later matching rows.
     */
    public void editFav(String word_id, boolean isFav){


        Cursor cursor = favorites_tbl.read();
        while (cursor.moveToNext()){
            int rowId= cursor.getInt(cursor.getColumnIndex("ID"));
            String post_id = cursor.getString(cursor.getColumnIndex(column_names[0]));
            if(word_id.equalsIgnoreCase(post_id)){
                if(favorites_tbl.update(column_names[1],""+isFav,""+rowId)>0){
                    break;
                }

            }
        }
        cursor.close();
    }

    /**
     * Same asset reader as in DBHelper: one read of data/<filename> into a buffer sized by
     * available(), decoded as UTF-8, with null on IOException.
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
     * Gson parse of the asset text into a CommonWordsPojo list; failures raise an alert and return
     * null.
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

    /**
     * Matches post_id against CommonWordsPojo ids as strings. Only rows whose fav is "true" are
     * listed, so an un-liked post drops out.
     */
    public static ArrayList<CommonWordsPojo>  getFavs(Context context){
        DatabaseHelperUtils favorites_tbl = SqliteUtils.createOrGetTable(context,db_name,table_name,column_names);
        Cursor cursor = favorites_tbl.read();

        ArrayList<CommonWordsPojo> data = loadDataFromJSON("common_words.json",context);

        ArrayList<CommonWordsPojo> returnData = new ArrayList<>();
        // Rows come back in read() order and each one scans the full word list, so a post id that
        // appears in several rows flagged "true" is listed once per row.
        while (cursor.moveToNext()){
            String fav_id = cursor.getString(cursor.getColumnIndex(column_names[0]));
            String isFav = cursor.getString(cursor.getColumnIndex(column_names[1]));
            for(int i=0 ; i<data.size() ; i++){
                if(fav_id.equals(""+data.get(i).getId()) && isFav.equals("true")){
                    returnData.add(data.get(i));
                }
            }

        }
        cursor.close();

        return returnData;
    }

    /**
     * Same dialog as DBHelper.showFavFrag but filled from liked posts; loading errors become a
     * toast, and the size is set after show() so the full-screen layout applies.
     */
    public static  void showFavFrag(final Activity activity){


        final Dialog dialog = new Dialog(activity);

        dialog.setContentView(R.layout.fav_dialog_laout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        RecyclerView rv = (RecyclerView)dialog.findViewById(R.id.rvDialog);
        ImageView ivClose = (ImageView)dialog.findViewById(R.id.ivClose);

        try {

            ArrayList<CommonWordsPojo> data = LikedPostDB.getFavs(activity);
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

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
