/*
 * Provides one shared Retrofit instance for the past-paper service, with Gson converting JSON
 * bodies into the data models.
 */
package com.renvanor.retrofit;

import android.util.Log;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL = "http://apps.pastpaperhost.example/api/PastPapers/";
    private static final String TAG = ApiClient.class.getSimpleName();
    public static Retrofit retrofit = null;

    public static Retrofit getApiClient() {
        Log.d(TAG, "getApiClient: is called ");
        // Built on the first call and reused afterwards. The base URL ends with a slash, which
        // Retrofit requires so that endpoint names resolve beneath it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
