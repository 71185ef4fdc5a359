/*
 * Stand-in for the EaseMob 2.x chat SDK (com.easemob), a chat service outside this machine that
 * no registry serves. See com.easemob.chat.EMChatManager.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
