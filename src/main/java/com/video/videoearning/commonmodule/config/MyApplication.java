package com.video.videoearning.commonmodule.config;

import android.app.Application;

/**
 * Keeps the application context for ConnectivityReceiver.isConnected(), which takes none.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
