/*
 * A Parcelable holder for the current community's id, name, code, telephone and bound flag, so it
 * can travel in an Intent or Bundle. The fields are set only in the constructor and read through
 * getters. The parcel constructor reads the five strings in the same order writeToParcel writes
 * them, so adding or moving a field must change both.
 */
package com.velvorix.service.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The community the user works in now: id, name, code, telephone and whether it is bound ("Y"/"N").
 */
public class CommunityToken implements Parcelable {
    private String communityId;
    private String communityName;
    private String communityCode;
    private String communityTel;
    /**
     * Kept as a string; nothing here checks it against "Y" or "N".
     */
    private String isBound;

    public CommunityToken(String communityId, String communityName, String communityCode,
                          String communityTel, String isBound) {
        this.communityId = communityId;
        this.communityName = communityName;
        this.communityCode = communityCode;
        this.communityTel = communityTel;
        this.isBound = isBound;
    }

    protected CommunityToken(Parcel in) {
        // Java evaluates arguments from left to right, so the reads follow the write order: id,
        // name, code, tel, isBound.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public String getCommunityTel() {
        return communityTel;
    }

    public String getIsBound() {
        return isBound;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(communityId);
        dest.writeString(communityName);
        dest.writeString(communityCode);
        dest.writeString(communityTel);
        dest.writeString(isBound);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<CommunityToken> CREATOR = new Creator<CommunityToken>() {
        @Override
        public CommunityToken createFromParcel(Parcel source) {
            return new CommunityToken(source);
        }

        @Override
        public CommunityToken[] newArray(int size) {
            return new CommunityToken[size];
        }
    };
}
