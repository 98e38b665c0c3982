/*
 * Shows sets of five encrypted word entries as cards in a RecyclerView, each with a "Set n" label,
 * a favourite heart and a share icon. onCreateViewHolder inflates layout_word into a ListItem,
 * which finds its views and passes row taps to the registered ClickListener. onBindViewHolder
 * decrypts each entry and splits it into a word and its meaning. The heart reads and writes
 * favourite state through DBHelper, and clearing a favourite drops that entry from data after a
 * short delay. Sharing draws the card into a JPEG in the external cache and sends it to a chooser
 * through a FileProvider URI.
 */
package com.brividex.commonwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brividex.commonwords.DB.DBHelper;
import com.brividex.commonwords.Utility.Utilz;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RRAdapter extends RecyclerView.Adapter<RRAdapter.ListItem> {
    /**
     * The constructor stores the caller's list by reference, so removals and shuffles made here
     * change that list too.
     */
    ArrayList<CommonWordsPojo> data;
    Context context;
    /**
     * Only read by getScreenWidth; this class never assigns it, so it reads 0 unless set from
     * elsewhere in the package.
     */
    int width;
    public int curPos = 0;
    int pos = 1;
    int ii = 0;
    DBAssetHelper3 dbAssetHelper;
    ClickListener clickListener;
    String dir = Environment.getExternalStorageDirectory() + File.separator + "JokerQuotes";
    ArrayList<CommonWordsPojo> dataFavs;

    public RRAdapter(ArrayList<CommonWordsPojo> l, Context context) {
        this.data = l;
        this.context = context;
        dbAssetHelper = new DBAssetHelper3(context);
    }

    @Override
    public ListItem onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for layout params.
        return new ListItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_word, viewGroup, false));
    }

    /**
     * Takes the view's drawing cache as a bitmap, and does nothing if it is null. The bitmap is
     * written as a JPEG at quality 100 to a fixed file name, so each share overwrites the last
     * image. Write errors are only printed and the chooser still opens. getUriForFile needs a
     * provider registered under the package name plus ".provider" whose paths cover that file.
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
            if (imageUri != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                context.startActivity(Intent.createChooser(share, "Share with"));
            }

        }


    }

    public int getScreenWidth() {
        return width;
    }

    public void setItemClickListener(RRAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Decrypts with the adapter's context; a GeneralSecurityException passes up to the catch in
     * onBindViewHolder.
     */
    private String decrypt(String encryptedText) throws GeneralSecurityException {
        return Utilz.decrypt(context, encryptedText);
    }


    @Override
    public void onBindViewHolder(final ListItem listItem, final int i) {
        // The holder is marked not to be recycled, so once it leaves the screen it is dropped
        // instead of being reused for another position.
        listItem.setIsRecyclable(false);
        try {
            // If any one decrypt throws, the rest of the bind is skipped and the row keeps
            // whatever was already set.
            String w1 = decrypt(data.get(i).getWord1());
            String w2 = decrypt(data.get(i).getWord2());
            String w3 = decrypt(data.get(i).getWord3());
            String w4 = decrypt(data.get(i).getWord4());
            String w5 = decrypt(data.get(i).getWord5());

            // First token is the English word, the rest is its meaning
            listItem.tvEngW1.setText(w1.split(" ")[0] + " - ");
            // Example: "run to move fast" gives "run - " here. With no space, the whole string is
            // followed by " - ".
            listItem.tvEngW2.setText(w2.split(" ")[0] + " - ");
            listItem.tvEngW3.setText(w3.split(" ")[0] + " - ");
            listItem.tvEngW4.setText(w4.split(" ")[0] + " - ");
            listItem.tvEngW5.setText(w5.split(" ")[0] + " - ");

            // The meaning is everything after the first space; "run to move fast" gives "to move
            // fast". With no space, indexOf gives -1 and substring(0) repeats the whole string.
            listItem.tvHinWM1.setText(w1.substring(w1.indexOf(" ") + 1));
            listItem.tvHinWM2.setText(w2.substring(w2.indexOf(" ") + 1));
            listItem.tvHinWM3.setText(w3.substring(w3.indexOf(" ") + 1));
            listItem.tvHinWM4.setText(w4.substring(w4.indexOf(" ") + 1));
            listItem.tvHinWM5.setText(w5.substring(w5.indexOf(" ") + 1));

            // The label is the 1-based list position, so after a shuffle or removal the numbers
            // follow the current order, not the entry id.
            listItem.tvSet.setText("Set " + (i + 1) );

            // The icon reflects the favourite state at bind time only.
            if (DBHelper.isFav(context, data.get(i).getId()))
                listItem.imageView.setImageResource(R.drawable.hearf);
            else listItem.imageView.setImageResource(R.drawable.heare);
            listItem.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Favourite state is asked again at click time rather than read from the icon,
                    // so the two cases stay in step with DBHelper.
                    if (!DBHelper.isFav(context, data.get(i).getId())) {
                        int id = data.get(i).getId();
                        DBHelper.setFav(context, id);
                        listItem.imageView.setImageResource(R.drawable.hearf);
                    } else {
                        int id = data.get(i).getId();
                        // The entry is taken as an object now so the delayed removal does not rely
                        // on i.
                        final CommonWordsPojo item = data.get(i);
                        DBHelper.deleteFav(context, id);
                        listItem.imageView.setImageResource(R.drawable.heare);
                        // Removal waits 300 ms so the empty heart is visible first. It then
                        // removes this entry, wherever it now is, and redraws the whole list.
                        Handler handler = new Handler();
                        // A Handler built with no looper uses the calling thread's looper, here
                        // the main thread that runs clicks, so the Runnable runs on the UI thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                data.remove(item);
                                // Rebinding every row also renumbers all the "Set n" labels after
                                // the removal.
                                notifyDataSetChanged();
                            }
                        }, 300);
                    }
                }
            });
            listItem.imageViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole card is captured, so the shared image includes every word, meaning
                    // and the set label.
                    shareAsImage(listItem.cardView);
                }
            });

        } catch (Exception e) {
            // Any exception in the bind, such as a failed decrypt, ends up here and its message
            // goes to DialogUtils.tst.
            DialogUtils.tst(context, e.getMessage());
        }
    }

    public void updateData() {
        // Shuffles the shared list in place, so the set numbers are reassigned in the new order.
        Collections.shuffle(data);
        notifyDataSetChanged();
    }

    /**
     * Same steps as shareAsImage, applied to an image view.
     */
    private void doSharing(ImageView imageViewCoverPhoto) {

        imageViewCoverPhoto.setDrawingCacheEnabled(true);
        Bitmap b = imageViewCoverPhoto.getDrawingCache();
        if (b != null) {
            // Same fixed path as shareAsImage, so both write to one file.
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
     * True if anything, whether a file or a directory, exists at path s.
     */
    boolean isExists(String s) {
        File f = new File(s);
        if (f.exists()) return true;
        else return false;
    }

    /**
     * Each RGB channel is drawn evenly from 0 to 255 with alpha fixed at 255; a new Random is made
     * on each call.
     */
    public int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so the count drops once a delayed favourite removal or
        // removeTopItem runs.
        return data.size();
    }

    public void removeTopItem() {
        // Throws IndexOutOfBoundsException when the list is empty.
        data.remove(0);
        notifyDataSetChanged();
    }

    public class ListItem extends RecyclerView.ViewHolder {
        TextView tvSet,
        tvEngW1, tvEngW2, tvEngW3, tvEngW4, tvEngW5,
                tvHinWM1, tvHinWM2, tvHinWM3, tvHinWM4, tvHinWM5,
                tvTitle, textView;
        ImageView imageView, imageViewShare;
        RelativeLayout contentLayout;
        CardView cardView;

        public ListItem(final View itemView) {
            super(itemView);
            tvEngW1 = itemView.findViewById(R.id.tvEngWord1);
            tvEngW2 = itemView.findViewById(R.id.tvEngWord2);
            tvEngW3 = itemView.findViewById(R.id.tvEngWord3);
            tvEngW4 = itemView.findViewById(R.id.tvEngWord4);
            tvEngW5 = itemView.findViewById(R.id.tvEngWord5);


            tvHinWM1 = itemView.findViewById(R.id.tvHinWordMean1);
            tvHinWM2 = itemView.findViewById(R.id.tvHinWordMean2);
            tvHinWM3 = itemView.findViewById(R.id.tvHinWordMean3);
            tvHinWM4 = itemView.findViewById(R.id.tvHinWordMean4);
            tvHinWM5 = itemView.findViewById(R.id.tvHinWordMean5);

            textView = itemView.findViewById(R.id.textView);
            tvSet = itemView.findViewById(R.id.tvSet);
            imageView = itemView.findViewById(R.id.ivLike);
            imageViewShare = itemView.findViewById(R.id.ivShare);
            cardView = itemView.findViewById(R.id.cardView);
            // Reports getPosition(), the holder's position at tap time, not the i it was bound
            // with. Taps made before a listener is set are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.itemclicked(view, getPosition());
                    }
                }
            });
        }
    }

    interface getAdapterPosition {
    }

    /**
     * Callback for row taps, given the tapped row view and its position.
     */
    public interface ClickListener {
        public void itemclicked(View v, int pos);
    }

}
