package com.velvorix.service.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's unread message counts, by message type; sign-out clears them.
 */
public class UnReadMessageManager {
    private static UnReadMessageManager instance;
    private final Map<String, Integer> unreadCounts = new HashMap<>();

    private UnReadMessageManager() {
    }

    public static synchronized UnReadMessageManager getInstance() {
        if (instance == null) {
            instance = new UnReadMessageManager();
        }
        return instance;
    }

    public void clear() {
        unreadCounts.clear();
    }
}
