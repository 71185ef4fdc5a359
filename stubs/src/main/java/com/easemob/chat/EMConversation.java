/*
 * Stand-in for the EaseMob 2.x chat SDK: one user's conversation with another, its messages kept
 * in memory, oldest first.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    /**
     * The other user of the conversation.
     */
    public String getUserName() {
        return userName;
    }

    public int getMsgCount() {
        return messages.size();
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    void addMessage(EMMessage message) {
        messages.add(message);
    }
}
