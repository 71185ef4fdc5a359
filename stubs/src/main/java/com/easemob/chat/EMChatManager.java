/*
 * Stand-in for the EaseMob 2.x chat SDK (com.easemob), a chat service outside this machine that
 * no registry serves. It keeps every user's conversations in this process: a message sent by the
 * sender is stored in the sender's conversation with the receiver and in the receiver's
 * conversation with the sender; when the receiver is the signed-in user, the registered listeners
 * hear of it on a background thread, as the real SDK's do.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final Map<String, Hashtable<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMEventListener> listeners = new ArrayList<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String username, String password, EMCallBack callBack) {
        currentUser = username;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public synchronized void logout(EMCallBack callBack) {
        currentUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void activityResumed() {
    }

    /**
     * The signed-in user's conversations, by the other user's name.
     */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversationsOf(currentUser));
    }

    /**
     * The signed-in user's conversation with the user, made empty when there is none yet.
     */
    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return conversationsOf(currentUser).remove(username) != null;
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends a message from its sender to its receiver.
     */
    public synchronized void sendMessage(EMMessage message) {
        message.direct = EMMessage.Direct.SEND;
        conversation(message.getFrom(), message.getTo()).addMessage(message);
        final EMMessage received = message.copyAsReceived();
        conversation(message.getTo(), message.getFrom()).addMessage(received);
        if (message.getTo().equals(currentUser)) {
            for (final EMEventListener listener : new ArrayList<>(listeners)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received));
                    }
                }).start();
            }
        }
    }

    private EMConversation conversation(String owner, String other) {
        Hashtable<String, EMConversation> conversations = conversationsOf(owner);
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            conversations.put(other, conversation);
        }
        return conversation;
    }

    private Hashtable<String, EMConversation> conversationsOf(String owner) {
        Hashtable<String, EMConversation> conversations = conversationsByUser.get(owner);
        if (conversations == null) {
            conversations = new Hashtable<>();
            conversationsByUser.put(owner, conversations);
        }
        return conversations;
    }
}
