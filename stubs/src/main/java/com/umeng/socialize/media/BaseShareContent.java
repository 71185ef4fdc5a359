/*
 * Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which shares to services
 * outside this machine and is not served. Plain: a share is reported done to its listener.
 */
package com.umeng.socialize.media;

public class BaseShareContent {
    public void setShareContent(String content) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }
}
