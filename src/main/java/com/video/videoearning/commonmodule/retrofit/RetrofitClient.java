package com.video.videoearning.commonmodule.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /** The system property that points the app at its API server. */
    public static final String BASE_URL_PROPERTY = "videoearning.api.url";
    private static final String BASE_URL = "https://www.ads-portal.example/api/";
    private static Retrofit retrofit;

    /**
     * One Retrofit for the app. Callbacks come on the main thread, as Retrofit gives them on a
     * device.
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
