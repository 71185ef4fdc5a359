/*
 * Application subclass that builds the process-wide services once in onCreate and exposes them
 * through a static instance: display metrics, an activity stack manager, a Volley request queue,
 * push, chat and the image loader. It also holds the signed-in session in memory (user, token,
 * current community, community list), which screens read and set through plain getters and
 * setters. getInstance and the service getters return null until onCreate has run, and the session
 * fields stay null until a caller sets them. logout tears the session down across chat, push,
 * stored preferences and the activity stack, and relies on a current user being set.
 */
package com.velvorix.service;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.apkfuns.logutils.LogUtils;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velvorix.service.common.CommunityToken;
import com.velvorix.service.common.Config;
import com.velvorix.service.common.PreferenceUtils;
import com.velvorix.service.common.UnReadMessageManager;
import com.velvorix.service.common.UserToken;
import com.velvorix.service.easemob.EaseMobSDKHelper;
import com.velvorix.service.entities.CommunityResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

public class VelvoRixApplication extends MultiDexApplication {
    private static final String TAG = VelvoRixApplication.class.getSimpleName();
    /**
     * Assigned inside onCreate, so getInstance returns null if called before the Application has
     * been created.
     */
    private static VelvoRixApplication instance;
    /**
     * Taken from the screen's horizontal and vertical dpi and truncated to int, so an xdpi of
     * 403.4 is stored as 403; these are densities, not pixel sizes.
     */
    public static int widthPt;
    public static int heightPt;

    private ActivityStackManager mActivityStackManager = null;
    private EaseMobSDKHelper hxSDKHelper;

    /**
     * 当前的登录用户信息
     */
    private UserInfoEntity mUserInfo;

    public static VelvoRixApplication getInstance() {
        return instance;
    }

    /**
     * 获取当前登录用户信息实体。
     */
    public UserInfoEntity getCurrentUser() {
        return mUserInfo;
    }

    /**
     * 设置当前登录用户信息实体类。
     */
    public void setUserInfo(UserInfoEntity mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    /**
     * Session state kept only in memory: nothing here saves it, so it is lost with the process and
     * reads as null until a setter runs.
     */
    private UserToken mUserToken;

    public UserToken getUserToken() {
        return mUserToken;
    }

    public void setUserToken(UserToken userToken) {
        this.mUserToken = userToken;
    }

    private CommunityToken mCurrentCommunity;

    public CommunityToken getCurrentCommunity() {
        return mCurrentCommunity;
    }

    public void setCurrentCommunity(CommunityToken entity) {
        this.mCurrentCommunity = entity;
    }

    private CommunityResponseEntity mCommunityList;
    public CommunityResponseEntity getCommunityList() { return mCommunityList; }
    public void setCommunityList(CommunityResponseEntity mCommunityList) { this.mCommunityList = mCommunityList; }
    public ActivityStackManager getActivityStackManager() {
        return mActivityStackManager;
    }

    private RequestQueue mRequestQueue = null;
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    private DisplayMetrics mDisplayMetrics = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mDisplayMetrics = getResources().getDisplayMetrics();
        widthPt = (int) mDisplayMetrics.xdpi;
        heightPt = (int) mDisplayMetrics.ydpi;
        // The static dimensions are filled before instance is published; the init calls below
        // receive this directly and do not go through getInstance.
        instance = this;
        mActivityStackManager = ActivityStackManager.getInstance();
        mRequestQueue = Volley.newRequestQueue(this);
        // Push starts first, then chat, then the image loader; each uses this Application as its
        // Context.
        initJPush();
        initEMChat();
        initImageLoader(this);
        // Logging is switched on whatever the build type, and each log tag gets the prefix set on
        // the next line.
        LogUtils.configAllowLog = true;
        LogUtils.configTagPrefix = "mysun-";
    }
    public void initImageLoader(Context context) {
        // getAppCacheDir may return null, in which case the platform cache directory is used
        // instead.
        File cacheDir = CommonUtils.getAppCacheDir(context);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        // 50 * 1024 * 1024 is 52,428,800 bytes on disk and 2 * 1024 * 1024 is 2,097,152 bytes in
        // memory; LIFO makes the most recently queued image load first, and only one decoded size
        // per image URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory()
                .diskCache(createDiskCache(cacheDir == null ? context.getCacheDir() : cacheDir)) // 自定义缓存路径
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
                .defaultDisplayImageOptions(options).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private static DiskCache createDiskCache(File dir) {
        // The LRU cache constructor can throw IOException; the fallback uses the same directory
        // but has no 50 MB limit.
        try {
            return new LruDiscCache(dir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            return new UnlimitedDiscCache(dir);
        }
    }


    public void initEMChat() {
        hxSDKHelper = new EaseMobSDKHelper();
        hxSDKHelper.onInit(this);
    }
    private void initJPush(){
        //打开Log,区分线上线下
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }
    public DisplayMetrics getDisplayMetrics() {
        return mDisplayMetrics;
    }

    /**
     * Requires getCurrentUser to be non-null, since its uid keys both the per-user config and the
     * preference set. Chat logout is requested first, then auto-login is turned off, notifications
     * are cleared and push stopped, the stored token and video flag are reset for this user,
     * unread counts are cleared and the tracked activities are exited.
     */
    public void logout(EMCallBack callBack) {
        hxSDKHelper.logout(callBack);
        Config.openConfig(this, getCurrentUser().getUid()).setAutoLogin(false);
        JPushInterface.clearAllNotifications(this);
        JPushInterface.stopPush(this);
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
        // The preference set is opened by this user's uid before the two writes that follow.
        preferenceUtils.openPreference(getCurrentUser().getUid());
        preferenceUtils.clearUserToken();
        preferenceUtils.setOpenVideo(0);
        UnReadMessageManager.getInstance().clear();
        mActivityStackManager.exitActivity();
        // Both calls only request collection and finalization; the runtime is free to ignore them.
        System.gc();
        System.runFinalization();
    }
}
