/*
 * Keeps per-user settings in a SharedPreferences file named "<uid>_config": auto login, message
 * receipt, Wi-Fi-only picture download, skin name and a profile-complete flag. openConfig must run
 * before any getter or setter. Each openConfig call points the shared static preferences at that
 * uid's file. The single Config instance then reads and writes that user's settings until the next
 * openConfig call.
 */
package com.velvorix.service.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Config provides some configuration item.
 */
public class Config {

    private static final String PREFERENCE_NAME = "config";

    private static final String AUTO_LOGIN = "auto_login";

    private static final String RECEIVE_MESSAGE = "receive_message";

    private static final String DOWNLOAD_PICTURE_ONLY_WIFI = "download_picture_only_wifi";

    private static final String SKIN_NAME = "skin_name";

    private static final String SKIN_RESOURCE = "skin_resource";

    private static final String ACTION_COMPLETE = "action_complete";  // 完善信息


    /**
     * Only openConfig assigns this static field. It holds the file of the most recently opened
     * uid, for example "42_config" after openConfig(ctx, "42").
     */
    private static SharedPreferences mSharedPreferences;

    private static Config instance;

    private Context mContext;

    private Config(Context context) {
        this.mContext = context;
    }

    public static Config openConfig(Context context, String uid) {
        if (TextUtils.isEmpty(uid)) throw new IllegalArgumentException("uid cannot be empty.");
        mSharedPreferences = context.getSharedPreferences(uid + "_" + PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The instance is built once, with the first context passed in. Later calls reuse it and
        // only switch which file mSharedPreferences points at.
        if (instance == null) {
            instance = new Config(context);
        }
        return instance;
    }

    public boolean isAutoLogin() {
        return mSharedPreferences.getBoolean(AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean enabled) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate isAutoLogin call already sees the new value.
        mSharedPreferences.edit().putBoolean(AUTO_LOGIN, enabled).apply();
    }

    public void setReceiveMessage(boolean receive) {
        mSharedPreferences.edit().putBoolean(RECEIVE_MESSAGE, receive).apply();
    }

    public boolean isReceiveMessage() {
        // Defaults differ per key: message receipt and Wi-Fi-only download read true when never
        // set, while auto login and action complete read false.
        return mSharedPreferences.getBoolean(RECEIVE_MESSAGE, true);
    }

    public void setDownloadPictureOnlyWifi(boolean onlyWifi) {
        mSharedPreferences.edit().putBoolean(DOWNLOAD_PICTURE_ONLY_WIFI, onlyWifi).apply();
    }

    public boolean isDownloadPictureOnlyWifi() {
        return mSharedPreferences.getBoolean(DOWNLOAD_PICTURE_ONLY_WIFI, true);
    }

    /**
     * Set skin name.
     *
     * @param name skin name
     */
    public void setSkinName(String name) {
        mSharedPreferences.edit().putString(SKIN_NAME, name).apply();
    }

    public String getSkinName() {
        // With no stored name, the getter returns "skin_bg_0.png".
        return mSharedPreferences.getString(SKIN_NAME, "skin_bg_0.png");
    }

    public void setActionComplete(boolean isActionComplete) {
        mSharedPreferences.edit().putBoolean(ACTION_COMPLETE, isActionComplete).apply();
    }

    public boolean hasActionComplete() {
        return mSharedPreferences.getBoolean(ACTION_COMPLETE, false);
    }

}
