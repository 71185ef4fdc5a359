/*
 * Broadcast receiver whose onReceive body is empty, so every broadcast it is given is ignored.
 */
package com.velvorix.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送消息广播接收器
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
