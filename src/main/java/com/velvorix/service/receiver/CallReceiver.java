/*
 * Broadcast receiver with an empty onReceive, so any broadcast it receives has no effect.
 */
package com.velvorix.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 电话接收器
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
