/*
 * Turns a list of AdvertiseModel items into cards. Each row inflates item_advertisement, Glide
 * loads the picture asynchronously into its image view, and the text view gets the name. Clicks go
 * through the optional ClickListener with the holder's adapter position, which the caller maps
 * back into its own list.
 */
package com.brividex.commonwords.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of promos for the rating dialog: each cell shows the picture at Link1 and the name in
 * Link2; Link3 is the link the click listener opens.
 */
public class RVAdapterAdvertisement2 extends RecyclerView.Adapter<RVAdapterAdvertisement2.ViewHolder> {
    ArrayList<AdvertiseModel> data;
    Context context;
    ClickListener clickListener;

    public RVAdapterAdvertisement2(Context context, ArrayList<AdvertiseModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide cancels any earlier load on a recycled ImageView before starting this one, so fast
        // scrolling doesn't leave a stale picture in a row.
        Glide.with(context).load(data.get(position).getLink1()).into(holder.imageView);
        holder.textView.setText(data.get(position).getLink2());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so after changing it the caller must call a notify method
        // for the rows to update.
        return data.size();
    }

    public interface ClickListener {
        void itemclicked(View view, int position);
    }

    public void setItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivAdvertisement);
            textView = itemView.findViewById(R.id.tvAdvertisement);
            // The listener field is read at click time, not at bind time, so setItemClickListener
            // can be called after the holders already exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) while a layout is pending; that value
                    // is passed on unchanged.
                    if (clickListener != null) clickListener.itemclicked(v, getAdapterPosition());
                }
            });
        }
    }
}
