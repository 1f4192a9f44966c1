/*
 * Shows the no-internet dialog through Common when a connectivity broadcast arrives and the device
 * has no active connection. The static check reads ConnectivityManager through the MyApplication
 * instance, so it only works after the application's onCreate has run.
 */
package com.video.videoearning.commonmodule.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION; shows the no-internet dialog when the
 * connection drops.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isConnected()) {
            new Common(context).noInternetDialog();
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as connected, so no dialog appears during
        // that handshake.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
