/*
 * Carries the details of one community notice as five strings and lets Android pass them in a
 * Parcel. writeToParcel and the Parcel constructor handle rid, ndetail, ncontent, ncommentnum and
 * nnoticedate in that order, and CREATOR hands that constructor to the framework.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 社区公告详情所对应的实体类
 */

public class CommunityNoticeDetailEntity implements Parcelable {
    /**
     * These fields have package access, so other code in this package can read and set them
     * directly without the getters and setters.
     */
    String rid;
    String ndetail;
    String ncontent;
    String ncommentnum;
    String nnoticedate;

    public CommunityNoticeDetailEntity(){

    }

    /**
     * The arguments follow field order; any of them may be null, since nothing here checks them.
     */
    public CommunityNoticeDetailEntity(String rid, String ndetail, String ncontent, String ncommentnum, String nnoticedate) {
        this.rid = rid;
        this.ndetail = ndetail;
        this.ncontent = ncontent;
        this.ncommentnum = ncommentnum;
        this.nnoticedate = nnoticedate;
    }

    public String getNcommentnum() {
            return ncommentnum;
        }

        public void setNcommentnum(String ncommentnum) {
            this.ncommentnum = ncommentnum;
    }


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getNdetail() {
        return ndetail;
    }

    public void setNdetail(String ndetail) {
        this.ndetail = ndetail;
    }

    public String getNcontent() {
        return ncontent;
    }

    public void setNcontent(String ncontent) {
        this.ncontent = ncontent;
    }

    public String getNnoticedate() {
        return nnoticedate;
    }

    public void setNnoticedate(String nnoticedate) {
        this.nnoticedate = nnoticedate;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. Because a Parcel holds
     * positions, not names, the two methods must change together.
     */
    public CommunityNoticeDetailEntity(Parcel in) {
        this.rid = in.readString();
        this.ndetail = in.readString();
        this.ncontent = in.readString();
        this.ncommentnum = in.readString();
        this.nnoticedate = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR so the Parcelable framework can find it when it
     * reads this type from a Parcel.
     */
    public static final Creator<CommunityNoticeDetailEntity> CREATOR = new Creator<CommunityNoticeDetailEntity>() {
        @Override
        public CommunityNoticeDetailEntity createFromParcel(Parcel source) {
            return new CommunityNoticeDetailEntity(source);
        }

        @Override
        public CommunityNoticeDetailEntity[] newArray(int size) {
            return new CommunityNoticeDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order as the field declarations and the Parcel constructor.
        dest.writeString(this.rid);
        dest.writeString(this.ndetail);
        dest.writeString(this.ncontent);
        dest.writeString(this.ncommentnum);
        dest.writeString(this.nnoticedate);
        }

}
