package com.velvorix.service.easemob;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * Sets up the chat SDK for the app and signs the chat user out with the app's user.
 */
public class EaseMobSDKHelper {
    /**
     * The chat SDK stand-in needs no set-up; a real SDK would be initialised here.
     */
    public void onInit(Context context) {
    }

    public void logout(EMCallBack callBack) {
        EMChatManager.getInstance().logout(callBack);
    }
}
