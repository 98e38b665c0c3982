/*
 * Shows the saved favourites in a parallax RecyclerView and reloads them on pull-to-refresh.
 * onViewCreated registers the swipe listener, then doTask reads the favourites through
 * DBHelper.getFavs and binds a new RRAdapter. Each reload builds a new list and a new adapter
 * rather than updating the old ones. setUserVisibleHint does the same reload through
 * dbAssetHelper.getFav. shareAsImage turns a view into a JPEG and offers it through a share
 * chooser.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brividex.commonwords.DB.DBHelper;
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
import java.util.ArrayList;

public class FavoriteFrag extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener {
    RRAdapter adapter;
    DBAssetHelper3 dbAssetHelper;
    ArrayList<CommonWordsPojo> arrayList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ParallaxRecyclerView parallaxRecyclerView;

    public FavoriteFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main121,container,false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The refresh listener is registered before the first load, so a pull gesture always
        // routes to onRefresh.
        mSwipeRefreshLayout = view.findViewById(R.id.swiper);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        doTask(view);

    }
    /**
     * Captures the view's drawing cache to a JPEG in the external cache directory and offers it,
     * with promo text, through a share chooser. If the cache bitmap is null, nothing is shared.
     */
    public void shareAsImage(View view) {

        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap != null) {
            File file = new File(getActivity().getExternalCacheDir() + "Image.jpg");

            try {
                FileOutputStream outputStream = new FileOutputStream(String.valueOf(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The authority is the package name plus '.provider', the same one DailyThoughts uses,
            // and it must match a FileProvider declared for the app.
            Uri myImageFileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            String shareBody ="\nTry *Common Words* App to speak in english with confidence and learn new words daily \uD83D\uDC47\n" +
                    "https://play.google.com/store/apps/details?id=" + "com.example.commonwords";

            if (myImageFileUri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                intent.putExtra(Intent.EXTRA_STREAM, myImageFileUri);
                getActivity().startActivity(Intent.createChooser(intent, "Share with"));
            }
        }
    }


    /**
     * Any exception while loading or binding is shown as a toast with its message instead of
     * propagating out of onViewCreated.
     */
    private void doTask(View view) {
        try {

            arrayList = DBHelper.getFavs(getActivity());
            parallaxRecyclerView =  view.findViewById(R.id.rv);
            parallaxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new RRAdapter(arrayList, getActivity());
            parallaxRecyclerView.setAdapter(adapter);
        } catch (Exception m) {
            DialogUtils.tst(getContextFrag(), m.getMessage());
        }
    }

    private Context getContextFrag() {
        return getActivity();
    }


    /**
     * Clears the old list, replaces it with a fresh query result and a new adapter, then stops the
     * spinner. If any step throws, setRefreshing(false) is not reached, and a toast shows the
     * message.
     */
    @Override
    public void onRefresh() {
        try {
            arrayList.clear();
            arrayList = DBHelper.getFavs(getActivity());
            adapter = new RRAdapter(arrayList, getActivity());
            parallaxRecyclerView.setAdapter(adapter);
            mSwipeRefreshLayout.setRefreshing(false);

        } catch (Exception m) {
            DialogUtils.tst(getContextFrag(), m.getMessage());
        }
    }

    /**
     * Can be called by the host whenever visibility changes, including before onViewCreated has
     * run. It reloads through dbAssetHelper.getFav, and any exception is caught and ignored,
     * leaving the list as it was.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            arrayList.clear();
            arrayList = dbAssetHelper.getFav();
            adapter = new RRAdapter(arrayList, getActivity());
            parallaxRecyclerView.setAdapter(adapter);
            mSwipeRefreshLayout.setRefreshing(false);

        } catch (Exception m) {

        }
    }

}
