/*
 * Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which shares to services
 * outside this machine and is not served. Plain: a share is reported done to its listener.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setTargetUrl(String url) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void showCompressToast(boolean show) {
    }

    public void addToSocialSDK() {
    }
}
