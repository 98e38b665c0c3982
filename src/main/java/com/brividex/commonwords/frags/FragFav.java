/*
 * Shows the entries of the bundled common_words.json in shuffled order in a ParallaxRecyclerView,
 * with pull-to-refresh. onViewCreated registers the refresh listener and then calls doTask. doTask
 * parses the asset with Gson, shuffles the list, finds the list view and attaches a new RRAdapter.
 * onRefresh repeats the load and shuffle, and reuses the list view that doTask stored, so it
 * depends on doTask having run first. shareAsImage can capture any view as a JPEG in the external
 * cache and offer it, with promotional text, through a share chooser.
 */
package com.brividex.commonwords.frags;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brividex.commonwords.DBAssetHelper3;
import com.brividex.commonwords.R;
import com.brividex.commonwords.RRAdapter;
import com.brividex.commonwords.models.CommonWordsPojo;
import com.southernbox.parallaxrecyclerview.ParallaxRecyclerView;
import com.techpurush.commonandroidutility.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragFav extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Declared but not assigned in the shown code.
     */
    DBAssetHelper3 dbAssetHelper;
    /**
     * Replaced with a freshly parsed and shuffled list on each load and refresh.
     */
    ArrayList<CommonWordsPojo> arrayList;
    ParallaxRecyclerView parallaxRecyclerView;
    RRAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main121, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiper);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        doTask(view);
    }

    public void shareAsImage(View view) {
        // The drawing cache has to be enabled before getDrawingCache can return a bitmap of the
        // view's current contents.
        view.setDrawingCacheEnabled(true);
        Bitmap bm = view.getDrawingCache();
        if (bm != null) {
            // Every share writes to this one path, so each capture replaces the previous image.
            File file = new File(getActivity().getExternalCacheDir() + "Image.jpg");
            try {
                FileOutputStream os = new FileOutputStream(String.valueOf(file));
                // JPEG at quality 100. Write errors are only logged, and the code still goes on to
                // build the share intent for the file.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // this package-name-plus-".provider" authority covers the file's directory.
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            final String appLinkText = "\nTry *Common Words* App to speak in " +
                    "english with confidence and learn new words daily \uD83D\uDC47\n" +
                    "https://play.google.com/store/apps/details?id="
                    + "com.brividex.commonwords";

            if (photoURI != null) {
                // ACTION_SEND carries both the image stream and the text. The chooser lets the
                // user choose the receiving app.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, appLinkText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                getActivity().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        }
    }

    public String loadJSONFromAsset(String file) {
        String json = null;
        try {
            InputStream is = getContextFrag().getAssets().open("data/" + file);
            // The buffer is sized from available(), filled with a single read and decoded as
            // UTF-8. Any IOException is logged and produces null.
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
            // If the asset failed to load, jsonString is null and Gson returns null rather than
            // throwing. Malformed JSON throws instead; that case is reported in an alert and also
            // yields null.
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


    private void doTask(View view) {
        try {
            arrayList = loadDataFromJSON("common_words.json");
            // A null list from a failed load makes shuffle throw, and the catch below turns that
            // into a toast.
            Collections.shuffle(arrayList);
            parallaxRecyclerView = (ParallaxRecyclerView) view.findViewById(R.id.rv);
            adapter = new RRAdapter(arrayList, getActivity());
            // A new adapter is attached on each load instead of updating the old one.
            parallaxRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            DialogUtils.tst(getContextFrag(), e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        try {
            arrayList = loadDataFromJSON("common_words.json");
            Collections.shuffle(arrayList);
            adapter = new RRAdapter(arrayList, getActivity());
            // parallaxRecyclerView is set only in doTask. If doTask failed before that point, this
            // throws and the catch reports it.
            parallaxRecyclerView.setAdapter(adapter);
            // The refresh spinner is cleared only after a successful reload.
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            DialogUtils.tst(getContextFrag(), e.getMessage());
        }
    }
}
