/*
 * Extends the chat library's contact with display data and makes it Parcelable, so it can be
 * handed between Android components. The parcel carries the username and the three local fields,
 * written and read in one fixed order.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.EMContact;

/**
 * A chat contact with what the app shows of it: nickname, avatar and unread count (the contact
 * picker also uses the count to mark a chosen friend).
 */
public class EaseMobUser extends EMContact implements Parcelable {
    private String nick;
    private String avatar;
    private int unreadMsgCount;

    public EaseMobUser() {
    }

    public EaseMobUser(String username) {
        super(username);
    }

    /**
     * Sets the inherited username directly instead of calling super(username). It reads in the
     * order writeToParcel writes: username, nick, avatar, then unreadMsgCount.
     */
    protected EaseMobUser(Parcel in) {
        username = in.readString();
        nick = in.readString();
        avatar = in.readString();
        unreadMsgCount = in.readInt();
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position, or
     * every later field reads the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeInt(unreadMsgCount);
    }

    public static final Creator<EaseMobUser> CREATOR = new Creator<EaseMobUser>() {
        @Override
        public EaseMobUser createFromParcel(Parcel source) {
            return new EaseMobUser(source);
        }

        @Override
        public EaseMobUser[] newArray(int size) {
            return new EaseMobUser[size];
        }
    };
}
