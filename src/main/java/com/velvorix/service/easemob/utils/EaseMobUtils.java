package com.velvorix.service.easemob.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;

/**
 * Chat helpers shared by the notification and the conversation lists.
 */
public class EaseMobUtils {

    /**
     * One line that tells what a message holds: its text, or the kind of attachment.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return message.getText();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            default:
                return "[文件]";
        }
    }
}
