/*
 * Shows CatModel category names as cards, with a font and background pictures loaded from the
 * app's assets. onCreateViewHolder inflates the item layout into a ListItem, which passes taps to
 * the ClickListener with the holder's position. onBindViewHolder sets the font, the name and the
 * next background. The background number is kept in the adapter-wide counter pos, so the picture a
 * card gets depends on how many binds came before it, not on its position.
 */
package com.brividex.commonwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.models.CatModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ListItem> {
    /**
     * The caller's list, kept by reference, so updateData and removeTopItem change it directly.
     */
    ArrayList<CatModel> data;
    Context context;
    int width;
    public int curPos = 0;
    /**
     * Number of the next background image, 1 to 19, advanced by every bind.
     */
    int pos = 1;
    ClickListener clickListener;
    String dir = Environment.getExternalStorageDirectory() + File.separator + "JokerQuotes";
    ArrayList<CatModel> dataFavs;

    public RVAdapter(ArrayList<CatModel> l, Context context) {
        this.data = l;
        this.context = context;
    }


    public void setItemClickListener(RVAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ListItem onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // Inflates the item layout; attachToRoot is false because RecyclerView adds the row
        // itself.
        return new ListItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item, viewGroup, false));
    }

    public int getScreenWidth() {
        return width;
    }


    @Override
    public void onBindViewHolder(final ListItem listItem, final int i) {
        // A new Typeface is built from the asset on each bind.
        listItem.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/c.ttf"));
        listItem.textView.setText(data.get(i).getCATEGORY_NAME());

        try {
            // Cycle through the bundled category background images
            if(pos < 20) {
                // pos counts binds across the whole adapter, not item positions, so images follow
                // bind order: category_1 up to category_19, then category_1 again. pos is advanced
                // before open, even if open throws.
                InputStream ims = context.getAssets().open("bg/category_" + (pos++) + ".jpg");
                // The drawable is made from the stream before it is closed; the source name is
                // left null.
                listItem.cardView.setBackground(Drawable.createFromStream(ims, null));
                ims.close();
            }
            // Example: binding category_19 leaves pos at 20, which is reset here to 1 in the same
            // bind. If opening category_19 throws, this line is skipped, so the next bind sets no
            // picture and only resets pos.
            if(pos == 20) pos = 1;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void updateData() {
        // Shuffles the list in place; because pos is not reset, the redrawn cards carry on the
        // picture cycle from where it stopped.
        Collections.shuffle(data);
        notifyDataSetChanged();
    }

    /**
     * Writes the view's drawing cache as a JPEG under a fixed name and shares it through the
     * package's ".provider" FileProvider; write errors are only printed.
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
     * Opaque colour with each RGB channel random in 0 to 255, using a new Random on each call.
     */
    public int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void removeTopItem() {
        // Throws IndexOutOfBoundsException when the list is empty.
        data.remove(0);
        notifyDataSetChanged();
    }

    public class ListItem extends RecyclerView.ViewHolder {
        TextView textView;
        CardView cardView;

        public ListItem(final View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv);
            textView = itemView.findViewById(R.id.item_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // Uses getPosition() at tap time; taps made before a listener is set are
                        // ignored.
                        clickListener.itemclicked(view, getPosition());
                    }
                }
            });
        }

        public void bind(int i) {
            // Replaces the category name with the number i as text, for example 3 gives "3".
            textView.setText(String.valueOf(i));
        }
    }

    interface getAdapterPosition {
    }

    /**
     * Callback for card taps, given the tapped view and its position.
     */
    public interface ClickListener {
        public void itemclicked(View v, int pos);
    }

}
