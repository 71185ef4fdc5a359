/*
 * Stand-in for the EaseMob 2.x chat SDK: a chat event; for a new message its data is the message.
 */
package com.easemob;

public class EMNotifierEvent {
    private final Object data;

    public EMNotifierEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
