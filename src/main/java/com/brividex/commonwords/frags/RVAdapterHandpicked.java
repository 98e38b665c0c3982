/*
 * Adapts a list of strings to square, coloured cards in a RecyclerView, each side half of the
 * width given to the constructor. On every bind the card colour comes from getColor, which steps
 * through a fixed palette. Taps are passed, together with the row position, to a ClickListener set
 * through setItemClickListener.
 */
package com.brividex.commonwords.frags;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.R;

import java.util.ArrayList;

public class RVAdapterHandpicked extends RecyclerView.Adapter<RVAdapterHandpicked.ViewHolder> {
    Context context;
    ArrayList<String> data;
    int width;
    ClickListener clickListener;
    String colorss[]={"#FF0000","#FF8000","#7401DF","#80FF00","#00FFFF","#0000FF","#000000"};
    /**
     * Position in the getColor palette, from 0 to 9. It is shared by all binds and is not tied to
     * any row.
     */
    int colorIndex=0;
    public RVAdapterHandpicked(Context context, ArrayList<String> data, int width) {
        this.context = context;
        this.data = data;
        this.width = width;
    }

    // Returns the next colour of the palette, starting over after the last one
    String getColor() {
        String colors[]={ "#FFAA66CC","#FF99CC00", "#FFFFBB33", "#ff4444", "#FF0099CC", "#FFCC0000","#4B0082","#006400","#8B0000"};
        // Example: at 8 the call returns colors[8] and the index becomes 9. The next call takes
        // the else branch, resets the index to 1 and returns colors[0].
        if(colorIndex<9) {
            colorIndex=colorIndex+1;
            return colors[colorIndex-1];
        }
        else {
            colorIndex=0;
            colorIndex=colorIndex+1;
            return colors[colorIndex-1];
        }
    }
    @Override
    public RVAdapterHandpicked.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.handpicked_row,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RVAdapterHandpicked.ViewHolder holder, final int position) {
            // A width of 1080 gives cards of 540 by 540.
            holder.cv.setLayoutParams(new RelativeLayout.LayoutParams(width/2, width/2));
            // getColor advances on each bind, so a row that is rebound or recycled can get a
            // different colour than before.
            holder.cv.setCardBackgroundColor(Color.parseColor(getColor()));
            holder.tv.setText(data.get(position));
        holder.tv.setGravity(Gravity.CENTER);
    }

    /**
     * Removes the string from the list and tells the RecyclerView that just that row went away, so
     * only that row is animated out.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        CardView cv;

        public ViewHolder(final View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_hand);
            cv = (CardView) itemView.findViewById(R.id.cv_hand);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setItemClickListener is called are ignored.
                    if (clickListener != null) {
                        clickListener.itemclicked(v, getPosition());
                    }
                }
            });
        }
    }

    public void setItemClickListener(ClickListener clicklistener) {
        this.clickListener = clicklistener;
    }

    public interface ClickListener {
        public void itemclicked(View view, int position);
    }

}
