/*
 * Stand-in for the EaseMob 2.x chat SDK: hears the chat events of the signed-in user.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
