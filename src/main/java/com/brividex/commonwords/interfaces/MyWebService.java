/*
 * Declares the Retrofit endpoint that fetches advertisement records and holds one shared Retrofit
 * instance configured with BASE_URL and a Gson converter. A caller creates the service
 * implementation from that instance, then calls getAdvertisementLinks, whose JSON array Gson turns
 * into a List of AdvertiseModel.
 */
package com.brividex.commonwords.interfaces;

import com.brividex.commonwords.models.AdvertiseModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public interface MyWebService {

    String BASE_URL = "https://ads-backend.example/appdata/APPSCRIPTS/";
    String POSTS = "fetchAdvertisementDetailsNewAPI.php";
    String FAVORITES = "";
    String CATEGORIES = "";
    String CATEGORY_WISE_POSTS = "";

    /**
     * Retrofit resolves the relative path POSTS against BASE_URL; because BASE_URL ends in a
     * slash, the file name is appended after the last segment instead of replacing it.
     */
    @GET(POSTS)
    Call<List<AdvertiseModel>> getAdvertisementLinks();

    /**
     * Interface fields are implicitly static and final, so this instance is built once when the
     * interface is initialized and is shared by every caller.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
}
