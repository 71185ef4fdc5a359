package com.velvorix.service;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's open activities in the order they were created, so that sign-out can finish
 * them all.
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private final Stack<Activity> activities = new Stack<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity still open, newest first.
     */
    public void exitActivity() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
