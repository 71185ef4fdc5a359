/*
 * Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which shares to services
 * outside this machine and is not served. Plain: a share is reported done to its listener.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
