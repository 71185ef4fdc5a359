/*
 * Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which shares to services
 * outside this machine and is not served. Plain: a share is reported done to its listener.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
