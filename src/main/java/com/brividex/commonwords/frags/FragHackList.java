/*
 * Lists the entries of the bundled common_words.json as "Words Part N" tiles in a three-column
 * grid. Tapping a tile opens a dialog with that entry's five words. Each word is passed through
 * Utilz.decrypt and split into a first token and the rest. The dialog's heart icon toggles the
 * entry's favourite state through DBHelper, and its share icon captures the dialog card as an
 * image. Separately, initAds watches a database node and creates MyAdds whenever the node's flag
 * for childName is "1". The dialog view fields are reassigned on every tap, and colorIndex is
 * static, so it is shared by every instance and adapter.
 */
package com.brividex.commonwords.frags;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.DB.DBHelper;
import com.brividex.commonwords.DBAssetHelper3;
import com.brividex.commonwords.DBAssetHelper4;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.ads.MyAdds;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragHackList extends Fragment {
    RecyclerView recyclerView;
    ArrayList<CommonWordsPojo> arrayList;
    RVAdapter adapter;

    TextView tvEngW1, tvEngW2, tvEngW3, tvEngW4, tvEngW5;
    TextView tvHinWM1, tvHinWM2, tvHinWM3, tvHinWM4, tvHinWM5;
    TextView tvSet, textView;
    ImageView imageView, imageViewShare;
    CardView cardView;

    /**
     * The reference is obtained when the fragment object is constructed, before any view exists.
     */
    DatabaseReference drAd = FirebaseDatabase.getInstance().getReference("kadityalabs");
    MyAdds myAdds;
    /**
     * Defaults to "0", so no ads are created until the database reports "1".
     */
    String adShowFlag = "0";
    /**
     * Selects which child under "adshowflag" controls this screen's ads.
     */
    String childName = "lh";

    String jsonString;
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    DBAssetHelper3 dbAssetHelper3;
    DBAssetHelper4 dbAssetHelper4;
    TextView tvTitle;
    Dialog dialog = null;
    /**
     * Static, so the position in the colour cycle carries over across fragment instances and
     * adapters.
     */
    static int colorIndex = 0;

    HashSet<String> set;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_hack_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A JSONException is only logged, which leaves the grid without an adapter.
            initContent(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initContent(View view) throws JSONException {
        recyclerView = (RecyclerView) view.findViewById(R.id.recV);

        // Three columns, so position 4 lands in the second row, second column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // The list is loaded before the ad listener is registered.
        doTask();
        initAds();
    }

    private void initAds() {
        // addValueEventListener reports the current value and then every later change, so this
        // callback can run many times.
        drAd.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when the child is missing. "1".equals(null) is false, so
                // no ad object is made. Each delivery of "1" creates a new MyAdds.
                adShowFlag = dataSnapshot.child("adshowflag").child(childName).getValue(String.class);
                if ("1".equals(adShowFlag))
                    myAdds = new MyAdds(getActivity());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    // Cycles through Utilz.colors1, wrapping around at the end
    static int getColor() {
        // Example with three colours: calls while colorIndex is 0, 1 and 2 return entries 0, 1 and
        // 2. The next call sees 3, resets to 0, increments to 1 and returns entry 0 again.
        if (colorIndex < Utilz.colors1.length) {
            colorIndex++;
            return Utilz.colors1[colorIndex - 1];
        } else {
            colorIndex = 0;
            colorIndex++;
            return Utilz.colors1[colorIndex - 1];
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            // Reads the whole asset at databases/cat.json as UTF-8, or returns null on an
            // IOException. It has no caller in this fragment.
            InputStream is = getActivity().getAssets().open("databases/cat.json");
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

    public String loadJSONFromAsset(String file) {
        String json = null;
        try {
            // Same single-read loading as loadJSONFromAsset(), but from the "data/" asset folder.
            InputStream is = getContextFrag().getAssets().open("data/" + file);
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

    private ArrayList<CommonWordsPojo> loadDataFromJSON(String file) {
        String jsonString;
        ArrayList<CommonWordsPojo> arrayList;
        jsonString = loadJSONFromAsset(file);
        try {
            Gson gson = new GsonBuilder().create();
            // A null jsonString gives a null list. Malformed JSON is reported in an alert and also
            // gives null.
            arrayList = gson.fromJson(jsonString,
                    new TypeToken<List<CommonWordsPojo>>() {
                    }.getType());
        } catch (Exception e) {
            arrayList = null;
            DialogUtils.alert(getContextFrag(), e.getMessage());
        }
        return arrayList;
    }

    private Context getContextFrag() {
        return getActivity();
    }

    private String decrypt(String str) throws GeneralSecurityException {
        // Uses the host activity as the context. May throw GeneralSecurityException, which
        // showDialog swallows.
        return Utilz.decrypt(getContextFrag(), str);
    }

    private void doTask() throws JSONException {
        arrayList = new ArrayList<>();
        dbAssetHelper4 = new DBAssetHelper4(getActivity());
        arrayList = loadDataFromJSON("common_words.json");
        // This local adapter shares its list with the arrayList field, so click positions index
        // the same list it displays.
        RVAdapter adapter = new RVAdapter(getActivity(), arrayList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ClickListener() {
            @Override
            public void itemclicked(View v, int position) {
                try {
                    CommonWordsPojo commonWordsPojo = arrayList.get(position);
                    // setNumber is position + 1, so tile 0, labelled "Words Part 1", opens "Set
                    // 1". Any exception thrown in showDialog, including a null word, surfaces here
                    // as a toast.
                    showDialog(commonWordsPojo, position + 1, arrayList.get(position).getId());
                } catch (Exception e) {
                    DialogUtils.tst(getActivity(), e.getMessage());
                }
            }
        });
    }

    private void showDialog(CommonWordsPojo commonWordsPojo, int setNumber, int wordId) {
        // These start null. A failed decrypt of, say, word 3 also leaves words 4 and 5 null,
        // because the shared try block ends at the first exception.
        String hinWord1 = null, hinWord2 = null, hinWord3 = null, hinWord4 = null, hinWord5 = null;

        // Words that fail to decrypt stay null
        try {

            hinWord1 = decrypt(commonWordsPojo.getWord1());
            hinWord2 = decrypt(commonWordsPojo.getWord2());
            hinWord3 = decrypt(commonWordsPojo.getWord3());
            hinWord4 = decrypt(commonWordsPojo.getWord4());
            hinWord5 = decrypt(commonWordsPojo.getWord5());


        } catch (Exception e) {
        }

        // Each tap replaces the dialog field. The close button dismisses whichever dialog the
        // field holds when it is clicked.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_word_dialog);
        // A transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tvEngW1 = (TextView) dialog.findViewById(R.id.tvEngWord1);
        tvEngW2 = (TextView) dialog.findViewById(R.id.tvEngWord2);
        tvEngW3 = (TextView) dialog.findViewById(R.id.tvEngWord3);
        tvEngW4 = (TextView) dialog.findViewById(R.id.tvEngWord4);
        tvEngW5 = (TextView) dialog.findViewById(R.id.tvEngWord5);

        tvHinWM1 = (TextView) dialog.findViewById(R.id.tvHinWordMean1);
        tvHinWM2 = (TextView) dialog.findViewById(R.id.tvHinWordMean2);
        tvHinWM3 = (TextView) dialog.findViewById(R.id.tvHinWordMean3);
        tvHinWM4 = (TextView) dialog.findViewById(R.id.tvHinWordMean4);
        tvHinWM5 = (TextView) dialog.findViewById(R.id.tvHinWordMean5);
        tvSet = dialog.findViewById(R.id.tvSet);
        imageView = dialog.findViewById(R.id.ivLike);
        imageViewShare = dialog.findViewById(R.id.ivShare);
        cardView = dialog.findViewById(R.id.cardView);

        // A null word throws here, after the dialog is built but before show, and the caller
        // reports it as a toast. Example: "run to move fast" gives "run - " here and "to move
        // fast" below.
        tvEngW1.setText(hinWord1.split(" ")[0] + " - ");
        tvEngW2.setText(hinWord2.split(" ")[0] + " - ");
        tvEngW3.setText(hinWord3.split(" ")[0] + " - ");
        tvEngW4.setText(hinWord4.split(" ")[0] + " - ");
        tvEngW5.setText(hinWord5.split(" ")[0] + " - ");

        // When a word has no space, indexOf returns -1 and substring(0) yields the whole string,
        // so both text views show the full word.
        tvHinWM1.setText(hinWord1.substring(hinWord1.indexOf(" ") + 1));
        tvHinWM2.setText(hinWord2.substring(hinWord2.indexOf(" ") + 1));
        tvHinWM3.setText(hinWord3.substring(hinWord3.indexOf(" ") + 1));
        tvHinWM4.setText(hinWord4.substring(hinWord4.indexOf(" ") + 1));
        tvHinWM5.setText(hinWord5.substring(hinWord5.indexOf(" ") + 1));
        tvSet.setText("Set " + setNumber);

        // The heart's first state comes from the stored favourite flag for this entry id.
        if (DBHelper.isFav(getContextFrag(), commonWordsPojo.getId())) {
            imageView.setImageResource(R.drawable.hearf);
        } else {
            imageView.setImageResource(R.drawable.heare);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = commonWordsPojo.getId();
                // Favourite state is read again on each click rather than cached, so the icon
                // follows the stored value: filled after setFav, empty after deleteFav.
                if (!DBHelper.isFav(getContextFrag(), commonWordsPojo.getId())) {
                    DBHelper.setFav(getContextFrag(), id);
                    imageView.setImageResource(R.drawable.hearf);
                } else {
                    DBHelper.deleteFav(getContextFrag(), id);
                    imageView.setImageResource(R.drawable.heare);
                }
            }
        });
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the dialog's card view, not the whole window.
                shareAsImage(cardView);
            }
        });

        dialog.show();


    }

    /**
     * Same capture and share as in FragFav but without the app-link text, and nothing is shared
     * when the image cannot be written. It writes to the same cache path, overwriting the
     * previous image.
     */
    public void shareAsImage(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bm = view.getDrawingCache();
        if (bm != null) {
            File file = new File(getActivity().getExternalCacheDir() + "Image.jpg");
            try {
                FileOutputStream os = new FileOutputStream(String.valueOf(file));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Unlike FragFav, a failed write stops here and nothing is shared.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            if (photoURI != null) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                getActivity().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        }
    }

    /**
     * Static, so it holds no reference to the fragment. It keeps the list reference it receives,
     * so delete changes the caller's list as well.
     */
    static class RVAdapter extends RecyclerView.Adapter<RVAdapter.ViewHolder> {
        Context context;
        ArrayList<CommonWordsPojo> data;
        ClickListener clickListener;

        public RVAdapter(Context context, ArrayList<CommonWordsPojo> arrayList) {
            this.context = context;
            this.data = arrayList;
        }

        @Override
        public RVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item2, parent, false);
            RVAdapter.ViewHolder viewHolder = new RVAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RVAdapter.ViewHolder holder, int position) {
            getColor();

            // Loads the typeface from assets on every bind.
            holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/c.ttf"));
            try {
                // The label comes only from the position. Position 0 shows "Words Part 1", and the
                // entry's content is not displayed.
                holder.textView.setText("Words Part " + String.valueOf(position + 1));
            } catch (Exception e) {
            }
        }

        public int getRandomColor() {
            Random rnd = new Random();
            // Alpha is fixed at 255, and each colour channel is drawn independently from 0 to 255.
            return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        }

        public void delete(int position) {
            data.remove(position);
            // Removing the item before notifyItemRemoved keeps the adapter's count in step with
            // what the RecyclerView expects when it animates the removal.
            notifyItemRemoved(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setItemClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            CardView cardView;
            RelativeLayout relativeLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.item_tv);
                cardView = itemView.findViewById(R.id.cv);
                relativeLayout = itemView.findViewById(R.id.rl);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so setItemClickListener still takes
                        // effect after the holder is created.
                        if (clickListener != null) {
                            clickListener.itemclicked(v, getPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * The click callback receives the tapped view and its holder position.
     */
    public interface ClickListener {
        void itemclicked(View view, int position);
    }
}
