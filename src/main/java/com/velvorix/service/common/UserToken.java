/*
 * A Parcelable holder of a token string and the phone and uid it belongs to, set once in the
 * constructor. Both writeToParcel and the parcel constructor use the order token, phone, uid, and
 * that order must match in both.
 */
package com.velvorix.service.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's access token with the phone and uid it belongs to.
 */
public class UserToken implements Parcelable {
    private String token;
    private String phone;
    private String uid;

    public UserToken(String token, String phone, String uid) {
        this.token = token;
        this.phone = phone;
        this.uid = uid;
    }

    protected UserToken(Parcel in) {
        // The arguments evaluate from left to right, matching the write order below.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(phone);
        dest.writeString(uid);
    }

    /**
     * Android uses this static CREATOR field to rebuild tokens from a parcel.
     */
    public static final Creator<UserToken> CREATOR = new Creator<UserToken>() {
        @Override
        public UserToken createFromParcel(Parcel source) {
            return new UserToken(source);
        }

        @Override
        public UserToken[] newArray(int size) {
            return new UserToken[size];
        }
    };
}
