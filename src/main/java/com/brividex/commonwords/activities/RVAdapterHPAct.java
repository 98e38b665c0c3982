/*
 * Binds a list of LifeHackModel2 items into cards for a RecyclerView. onCreateViewHolder inflates
 * item3, and each ViewHolder looks up its views once and passes item clicks to the listener set by
 * setItemClickListener. onBindViewHolder sizes the card from the width given to the constructor
 * and shows the item's description. The adapter keeps a reference to the caller's list, so delete
 * changes that same list before it notifies the RecyclerView.
 */
package com.brividex.commonwords.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.DBAssetHelper2;
import com.brividex.commonwords.LifeHackModel2;
import com.brividex.commonwords.R;

import java.util.ArrayList;
import java.util.Random;

class RVAdapterHPAct extends RecyclerView.Adapter<RVAdapterHPAct.ViewHolder> {
    Context context;
    ArrayList<LifeHackModel2> data;
    DBAssetHelper2 dbAssetHelper2;
    int width;
    String colorGroup = "D38312,FF6B6B@ff9a9e,fad0c4@ff9a9e,fecfef@ffecd2,fcb69f@a1c4fd,c2e9fb@667eea,764ba2@89f7fe,66a6ff@13547a,80d0c7@c31432,240b36@#659999,#f4791f@#dd3e54,#6be585";

    /**
     * Number of colour pairs in colorGroup. genGrad uses it as the exclusive bound for its random
     * pick, so every chosen index is a valid pair.
     */
    int limit = colorGroup.split("@").length;

    // Picks a random colour pair from colorGroup for a top-to-bottom gradient
    GradientDrawable genGrad() {
        GradientDrawable gd;
        String[] colors = colorGroup.split("@");
        int random = new Random().nextInt(limit);
        // Any '#' in a pair is stripped and then one is added back, so both the "ff9a9e" and
        // "#659999" forms parse. Index 0 of the pair is the top colour and index 1 the bottom.
        int start = Color.parseColor("#"+ colors[random].split(",")[0].replace("#", ""));
        int end = Color.parseColor("#"+ colors[random].split(",")[1].replace("#", ""));
        gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{start, end});
        gd.setCornerRadius(0f);
        return gd;
    }

    public RVAdapterHPAct(Context context, ArrayList<LifeHackModel2> data, int width) {
        this.context = context;
        this.data = data;
        this.width = width;
        dbAssetHelper2 = new DBAssetHelper2(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item3, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Every card gets the full width passed in and a height of two thirds of it, a 3:2 shape;
        // for example, a width of 300 gives a height of (int)(300/1.5) = 200.
        holder.cardView.setLayoutParams(new LinearLayout.LayoutParams(width,
                (int)(width/1.5)));
        // The font is loaded from assets again on each bind.
        holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sans.ttf"));
        holder.textView.setText(data.get(position).getDesc());

    }

    public int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    ClickListener clickListener;

    public void delete(int position) { //removes the row
        // The item is removed before notifyItemRemoved so that getItemCount already matches the
        // notification; rows after position move up by one.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout relativeLayout;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tv);
            cardView = itemView.findViewById(R.id.cv);
            imageView = itemView.findViewById(R.id.likeIV);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener is set; the listener receives the
                    // clicked view and the holder's position.
                    if (clickListener != null) clickListener.itemclicked(v, getPosition());
                }
            });
        }
    }
}
