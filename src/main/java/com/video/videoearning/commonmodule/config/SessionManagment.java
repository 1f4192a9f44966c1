package com.video.videoearning.commonmodule.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the session in SharedPreferences. A missing key reads as "".
 */
public class SessionManagment {

    private static final String PREF_NAME = "video_earning_session";
    private static final String IS_LOGIN = "is_login";
    SharedPreferences pref;

    public SessionManagment(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return pref.getString(key, "");
    }

    /**
     * Stores the value and marks the user as logged in.
     */
    public void setSessionData(String key, String value) {
        pref.edit().putString(key, value).putBoolean(IS_LOGIN, true).apply();
    }

    public boolean isLogin() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void logout() {
        pref.edit().clear().apply();
    }
}
