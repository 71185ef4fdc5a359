/*
 * Stores login, community and app-wide values in two SharedPreferences files. A per-user file
 * named "<uid>_saveInfo" is opened by openPreference, and a global "saveInfo" file by
 * openGlobalPreference. Each accessor first checks that its file is open and throws
 * RuntimeException otherwise, so callers must open the right file first. The singleton keeps the
 * Context from the first getInstance call. Calling openPreference again switches users, and later
 * per-user reads and writes go to the new file.
 */
package com.velvorix.service.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * PreferenceUtils
 */
public class PreferenceUtils {

    public static final String PREFERENCE_NAME = "saveInfo";

    private static PreferenceUtils instance;

    private Context mContext;

    private android.content.SharedPreferences mSharedPreferences;

    private static final String UID = "uid";

    private static final String ACCESS_TOKEN = "access_token";

    private static final String PHONE = "phone";


    private static final String COMMUNITY_ID = "community_id";

    private static final String COMMUNITY_CODE = "community_code";

    private static final String COMMUNITY_NAME = "community_name";

    private static final String COMMUNITY_TEL = "community_tel";

    private static final String ISBOUNDED = "is_bounded";  //社区绑定返回 N 表示未绑定 Y 表示以绑定

    private static final String JPUSH_SET_ALIAS = "set_alias";

    private static final String IMAGE_NAME = "imageName";

    private static final String IMAGE_URL = "imageUrl";

    private static final String IS_OPEN_VIDEO = "is_open_video";

    private static final String GLOBAL_LAST_LOGIN_UID = "g_last_login_uid";

    private static final String GLOBAL_LAST_LOGIN_USER_NAME = "g_last_login_name";

    private SharedPreferences mGlobalSharedPreferences;

    private PreferenceUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public void openPreference(String uid) {
        if (TextUtils.isEmpty(uid)) throw new IllegalArgumentException("uid cannot be empty.");
        // Replaces any per-user file opened before, so uid "7" opens "7_saveInfo" from then on.
        mSharedPreferences = mContext.getSharedPreferences(uid + "_" + PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void openGlobalPreference() {
        // Opens the global file once, and later calls keep the existing handle.
        if (mGlobalSharedPreferences == null)
            mGlobalSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private void checkSharedPreference() {
        if (mSharedPreferences == null){
            throw new RuntimeException("Please call the openPreference() method to initialize");
        }
    }

    private void checkGlobalSharePreference() {
        if (mGlobalSharedPreferences == null){
            throw new RuntimeException("Please call the openGlobalPreference() method to initialize");
        }
    }

    public void saveUserToken(UserToken userToken) {
        checkSharedPreference();
        // A null token is ignored and the stored values are kept.
        if (userToken != null) {
            mSharedPreferences.edit()
                    .putString(UID, userToken.getUid())
                    .putString(ACCESS_TOKEN, userToken.getToken())
                    .putString(PHONE, userToken.getPhone())
                    .apply();
        }
    }

    public void setOpenVideo(int openVideo) {
        checkGlobalSharePreference();
        mGlobalSharedPreferences.edit().putInt(IS_OPEN_VIDEO, openVideo).apply();
    }

    public int getOpenVideo() {
        checkGlobalSharePreference();
        // Returns 0 when the value was never set.
        return mGlobalSharedPreferences.getInt(IS_OPEN_VIDEO, 0);
    }

    public void setImagePath(String uid, String imageName){
        checkGlobalSharePreference();
        // The key embeds the uid, so uid "7" stores under "7_imageName". Each user keeps a
        // separate value in the shared global file.
        mGlobalSharedPreferences.edit().putString(uid + "_" + IMAGE_NAME, imageName).apply();
    }

    public String getImagePath(String uid){
        checkGlobalSharePreference();
        return mGlobalSharedPreferences.getString(uid + "_" + IMAGE_NAME, "");
    }

    /**
     * The parameter order is (imageUrl, uid), the reverse of setImagePath(uid, imageName).
     */
    public void setImageClickUrl(String imageUrl, String uid){
        checkGlobalSharePreference();
        mGlobalSharedPreferences.edit().putString(uid + "_" + IMAGE_URL, imageUrl).apply();
    }

    public String getImageClickUrl(String uid){
        checkGlobalSharePreference();
        return mGlobalSharedPreferences.getString(uid + "_" + IMAGE_URL, "");
    }

    public UserToken getUserToken() {
        checkSharedPreference();
        String uid = mSharedPreferences.getString(UID, "");
        String accessToken = mSharedPreferences.getString(ACCESS_TOKEN, "");
        String phone = mSharedPreferences.getString(PHONE, "");
        // An empty stored uid or token counts as no login, so null is returned. Phone alone may be
        // empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(accessToken)) return null;

        // The constructor takes (accessToken, phone, uid), which is not the order the values are
        // stored in.
        return new UserToken(accessToken, phone, uid);
    }

    public void clearUserToken() {
        checkSharedPreference();
        mSharedPreferences.edit()
                .remove(UID)
                .remove(ACCESS_TOKEN)
                .remove(PHONE)
                .apply();
    }

    public void setCurrentCommunity(CommunityToken communityToken) {
        checkSharedPreference();
        // A null communityToken throws NullPointerException here, before anything is written.
        mSharedPreferences.edit()
                .putString(COMMUNITY_ID, communityToken.getCommunityId())
                .putString(COMMUNITY_CODE, communityToken.getCommunityCode())
                .putString(COMMUNITY_NAME, communityToken.getCommunityName())
                .putString(COMMUNITY_TEL, communityToken.getCommunityTel())
                .putString(ISBOUNDED, communityToken.getIsBound())
                .apply();
    }

    public CommunityToken getCurrentCommunity() {
        checkSharedPreference();
        String communityId = mSharedPreferences.getString(COMMUNITY_ID, "");
        String communityCode = mSharedPreferences.getString(COMMUNITY_CODE, "");
        String communityName = mSharedPreferences.getString(COMMUNITY_NAME, "");
        String communityTel = mSharedPreferences.getString(COMMUNITY_TEL, "");
        // isBound defaults to "N", the not-bound value.
        String isBound = mSharedPreferences.getString(ISBOUNDED, "N");
        // Returns null unless both id and name are non-empty; code and tel may be empty.
        if (TextUtils.isEmpty(communityId) || TextUtils.isEmpty(communityName)) return null;

        // The constructor order is id, name, code, tel, isBound, which differs from the storage
        // order of code and name.
        return new CommunityToken(communityId, communityName, communityCode, communityTel, isBound);
    }

    public void setJPushSetAlias(boolean isSetAlias){
        checkGlobalSharePreference();
        mGlobalSharedPreferences.edit().putBoolean(JPUSH_SET_ALIAS, isSetAlias).apply();
    }

    public boolean isJPushSetAlias(){
        checkGlobalSharePreference();
        return mGlobalSharedPreferences.getBoolean(JPUSH_SET_ALIAS, false);
    }

    public void setGlobalLastLoginUid(String uid){
        checkGlobalSharePreference();
        mGlobalSharedPreferences.edit().putString(GLOBAL_LAST_LOGIN_UID, uid).apply();
    }

    public String getGlobalLastLoginUid(){
        checkGlobalSharePreference();
        return mGlobalSharedPreferences.getString(GLOBAL_LAST_LOGIN_UID, "");
    }

    public void setGlobalLastLoginUserName(String userName){
        checkGlobalSharePreference();
        mGlobalSharedPreferences.edit().putString(GLOBAL_LAST_LOGIN_USER_NAME, userName).apply();
    }

    public String getGlobalLastLoginUserName(){
        checkGlobalSharePreference();
        return mGlobalSharedPreferences.getString(GLOBAL_LAST_LOGIN_USER_NAME, "");
    }

    /**
     * Both files must be open. This empties the current user's file and every key in the global
     * file, including the last-login values and the image entries of all users.
     */
    public void clear() {
        checkSharedPreference();
        checkGlobalSharePreference();
        mSharedPreferences.edit().clear().apply();
        mGlobalSharedPreferences.edit().clear().apply();
    }

}
