/*
 * Stand-in for the EaseMob 2.x chat SDK (com.easemob), a chat service outside this machine that
 * no registry serves. It keeps the signed-in chat user in this process.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callBack) {
        currentUser = username;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void logout(EMCallBack callBack) {
        currentUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void activityResumed() {
    }
}
