/*
 * RecyclerView adapter over a list of AdvertiseModel, each row inflating activity_testing with
 * three WebViews. onBindViewHolder passes each of the model's three links through
 * Utilz.getHtmlData and loads the result into its WebView with JavaScript on. A row click goes to
 * the listener set by setItemClickListener, with the row's position. delete removes a row from the
 * shared list and tells the view. getColor cycles through a fixed palette of nine colors.
 */
package com.brividex.commonwords.Testing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.AdvertiseModel;

import java.util.ArrayList;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ViewHolder> {
    ArrayList<AdvertiseModel> data;

    Context context;


    String[] colorss = {"#FF0000", "#FF8000", "#7401DF", "#80FF00", "#00FFFF", "#0000FF", "#000000"};
    /**
     * Keeps the getColor position between calls.
     */
    int colorIndex = 0;

    /**
     * Returns the palette colors in order and wraps after nine: calls one to nine return entries 0
     * to 8, the tenth resets the index, returns entry 0 and leaves the index at 1.
     */
    String getColor() {

        String colors[] = {"#FFAA66CC", "#FF99CC00", "#FFFFBB33", "#ff4444", "#FF0099CC", "#FFCC0000", "#4B0082", "#006400",
                "#8B0000"};
        String color;
        if (colorIndex < 9) {
            color = colors[colorIndex];
            colorIndex++;

        } else {
            colorIndex = 0;
            color = colors[colorIndex];
            colorIndex++;
        }

        return color;
    }


    /**
     * The list is kept by reference, so delete also removes the item from the caller's list.
     */
    public RVAdapter(Context context, ArrayList<AdvertiseModel> feedModels) {
        this.context = context;
        this.data = feedModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_testing, parent, false);
        return new ViewHolder(view);
    }

    public interface ClickListener {
        void itemclicked(View v, int position);
    }

    /**
     * Null until setItemClickListener is called; clicks before that are ignored.
     */
    ClickListener clickListener;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // JavaScript is set on every bind because a recycled holder reuses the same WebViews.
        viewHolder.webView.getSettings().setJavaScriptEnabled(true);
        viewHolder.webView2.getSettings().setJavaScriptEnabled(true);
        viewHolder.webView3.getSettings().setJavaScriptEnabled(true);

        viewHolder.webView.loadDataWithBaseURL("https://affiliate-program.amazon.in/", Utilz.getHtmlData(data.get(i).getLink1()), "text/html", "UTF-8", "");
        viewHolder.webView2.loadDataWithBaseURL("https://affiliate-program.amazon.in/", Utilz.getHtmlData(data.get(i).getLink2()), "text/html", "UTF-8", "");
        viewHolder.webView3.loadDataWithBaseURL("https://affiliate-program.amazon.in/", Utilz.getHtmlData(data.get(i).getLink3()), "text/html", "UTF-8", "");

    }

    /**
     * position must be a valid index; notifyItemRemoved updates only that row instead of redrawing
     * the whole list.
     */
    public void delete(int position) { //removes the row
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /***************
     * ViewHolder  ***************
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        WebView webView, webView2, webView3;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        ViewHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.webview1);
            webView2 = (WebView) itemView.findViewById(R.id.webview2);
            webView3 = (WebView) itemView.findViewById(R.id.webview3);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener is read at click time, so a listener set after the holders are
                    // created still receives clicks.
                    if (clickListener != null) {
                        clickListener.itemclicked(v, getPosition());
                    }
                }
            });


        }
    }

    /**
     * Replaces any earlier listener; passing null turns click delivery off.
     */
    public void setItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;

    }
}
