/*
 * Stand-in for the EaseMob 2.x chat SDK: a chat contact, known by its user name.
 */
package com.easemob.chat;

public class EMContact {
    protected String username;

    public EMContact() {
    }

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
