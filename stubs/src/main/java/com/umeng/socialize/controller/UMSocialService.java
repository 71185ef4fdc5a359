/*
 * Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which shares to services
 * outside this machine and is not served. Plain: a share is reported done to its listener.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;

public class UMSocialService {
    /** The code a finished share reports. */
    public static final int STATUS_OK = 200;
    private final Config config = new Config();

    public static class Config {
        public void closeToast() {
        }

        public void setSsoHandler(SinaSsoHandler handler) {
        }
    }

    public Config getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, STATUS_OK, new SocializeEntity());
    }
}
