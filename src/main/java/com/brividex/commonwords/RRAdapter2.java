/*
 * Shows LifeHackModel entries as cards whose description is drawn as HTML in a WebView, with a
 * favourite heart and a share icon. onCreateViewHolder inflates itemn1 into a ListItem, which
 * finds its views and passes row taps to the ClickListener. Favourite state is stored through the
 * DBAssetHelper3 made in the constructor, as 1 for a favourite and 0 otherwise. Clearing a
 * favourite removes the entry from data after 300 ms. Sharing draws contentLayout into a JPEG in
 * the external cache and sends it with a line of text through a chooser.
 */
package com.brividex.commonwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RRAdapter2 extends RecyclerView.Adapter<RRAdapter2.ListItem> {
    /**
     * The caller's list is kept by reference, so removals and shuffles here change it as well.
     */
    ArrayList<LifeHackModel> data;
    Context context;
    int width;
    public int curPos = 0;
    int pos = 1;
    int ii = 0;
    /**
     * The favourite store for this adapter, one instance per adapter, used for both the read at
     * bind and the writes on click.
     */
    DBAssetHelper3 dbAssetHelper;
    ClickListener clickListener;
    String dir = Environment.getExternalStorageDirectory() + File.separator + "JokerQuotes";
    ArrayList<LifeHackModel> dataFavs;

    public RRAdapter2(ArrayList<LifeHackModel> l, Context context) {
        this.data = l;
        this.context = context;
        dbAssetHelper = new DBAssetHelper3(context);
    }

    @Override
    public ListItem onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // Inflates itemn1; attachToRoot is false because RecyclerView adds the row itself.
        return new ListItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemn1, viewGroup, false));
    }

    /**
     * Same capture and file steps as doSharing, but it also puts a text extra next to the image
     * stream; the receiving app may use either or both.
     */
    public void shareAsImage(View viewbm) {
        viewbm.setDrawingCacheEnabled(true);
        Bitmap b = viewbm.getDrawingCache();
        if (b != null) {
            File file = new File(context.getExternalCacheDir() + "Image.jpg");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(String.valueOf(file));
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri imageUri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    file);
            // Sent as EXTRA_TEXT together with the image.
            String appDownloadUrl = "\nTry *Common Words* App to speak in english with confidence and learn new words daily \uD83D\uDC47\n" +
                    "https://play.google.com/store/apps/details?id=" +
                    "com.brividex.commonwords";

            if (imageUri != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, appDownloadUrl);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                context.startActivity(Intent.createChooser(share, "Share with"));
            }

        }


    }

    public int getScreenWidth() {
        return width;
    }

    public void setItemClickListener(RRAdapter2.ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(final ListItem listItem, final int i) {
        // Not recyclable, so a holder and the page its WebView has loaded are never reused for
        // another position.
        listItem.setIsRecyclable(false);
        try {
            // Blanks the WebView before new content loads: clearView below API 18, and loading
            // about:blank from API 18 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                listItem.webView.clearView();
            else listItem.webView.loadUrl("about:blank");
            // JavaScript is enabled so scripts inside the description HTML run.
            listItem.webView.getSettings().setJavaScriptEnabled(true);
            // Clears the WebView's back and forward list for this row.
            listItem.webView.clearHistory();
            // The description is passed as HTML data in UTF-8, base64-encoded so that "#" and "%"
            // are read as text.
            listItem.webView.loadData(Base64.encodeToString(data.get(i).getDesc().getBytes(StandardCharsets.UTF_8),
                    Base64.NO_PADDING), "text/html; charset=utf-8", "base64");

            // A stored value of 1 shows the filled heart; any other value shows the empty one.
            if (dbAssetHelper.getFav(data.get(i).getId()) == 1)
                listItem.imageView.setImageResource(R.drawable.hearf);
            else listItem.imageView.setImageResource(R.drawable.heare);
            listItem.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only 0 leads to the favourite branch, so any other stored value is treated
                    // as a favourite to clear. Example: 0 stores 1 and fills the heart; 1 stores
                    // 0, empties it and removes the entry 300 ms later.
                    if (dbAssetHelper.getFav(data.get(i).getId()) == 0) {
                        dbAssetHelper.setFav(data.get(i).getId(), 1);
                        listItem.imageView.setImageResource(R.drawable.hearf);
                    } else {
                        // The entry is taken as an object so the delayed removal does not depend
                        // on i.
                        final LifeHackModel item = data.get(i);
                        dbAssetHelper.setFav(data.get(i).getId(), 0);
                        listItem.imageView.setImageResource(R.drawable.heare);
                        // Waits 300 ms so the empty heart shows before this entry, wherever it
                        // now is, is removed and the list redrawn.
                        Handler handler = new Handler();
                        // With no looper given, the Handler uses the main thread that handles the
                        // click, so the removal runs on the UI thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                data.remove(item);
                                // Redraws every row once the entry has gone.
                                notifyDataSetChanged();
                            }
                        }, 300);
                    }
                }
            });
            listItem.imageViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares contentLayout, not the card view.
                    shareAsImage(listItem.contentLayout);
                }
            });

        } catch (Exception e) {
            // Bind errors are only printed, and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    public void updateData() {
        // Shuffles the caller's list in place and redraws every row.
        Collections.shuffle(data);
        notifyDataSetChanged();
    }

    /**
     * Like shareAsImage but with no text extra, and it writes the same fixed file.
     */
    private void doSharing(ImageView imageViewCoverPhoto) {

        imageViewCoverPhoto.setDrawingCacheEnabled(true);
        Bitmap b = imageViewCoverPhoto.getDrawingCache();
        if (b != null) {
            File file = new File(context.getExternalCacheDir() + "Image.jpg");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(String.valueOf(file));
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri imageUri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    file);
            if (imageUri != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                context.startActivity(Intent.createChooser(share, "Share with"));
            }

        }

    }

    /**
     * True if a file or a directory exists at path s.
     */
    boolean isExists(String s) {
        File f = new File(s);
        if (f.exists()) return true;
        else return false;
    }

    /**
     * Opaque colour with each channel random in 0 to 255; a new Random is made on each call.
     */
    public int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so delayed removals lower the count.
        return data.size();
    }

    public void removeTopItem() {
        // Throws IndexOutOfBoundsException on an empty list.
        data.remove(0);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of itemn1: the WebView for the description, the like and share icons, and
     * the contentLayout (R.id.rrr) used for sharing.
     */
    public class ListItem extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        WebView webView;
        ImageView imageView, imageViewShare;
        CardView cardView;

        public ListItem(final View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv);
            webView = itemView.findViewById(R.id.item_tv);
            imageView = itemView.findViewById(R.id.likeIV);
            contentLayout = itemView.findViewById(R.id.rrr);
            imageViewShare = itemView.findViewById(R.id.shareIV);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // Passes the holder's position at tap time; taps made before a listener is
                        // set are ignored.
                        clickListener.itemclicked(view, getPosition());
                    }
                }
            });
        }
    }

    interface getAdapterPosition {
    }

    /**
     * Callback for row taps, given the tapped view and its position.
     */
    public interface ClickListener {
        public void itemclicked(View v, int pos);
    }

}
