/*
 * Describes one community notice list item with seven string fields and lets Android pass it in a
 * Parcel. CommunityNoticeListEntity nests here to wrap a list of these items. The Parcel order is
 * not the declaration order: content goes before ncommentnum in both the write and the read.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 社区公告所对应的实体类
 */
public class CommunityNoticeEntity implements Parcelable {
    private String rid;
    private String ntitle;
    private String ntype;
    private String nphoto;
    private String ndate;
    private String ncommentnum;
    private String  content;



    /**
     * Leaves every field null; values are then set through the setters.
     */
    public CommunityNoticeEntity(){

    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public String getNphoto() {
        return nphoto;
    }

    public void setNphoto(String nphoto) {
        this.nphoto = nphoto;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }
    public String getNcommentnum() {
        return ncommentnum;
    }

    public void setNcommentnum(String ncommentnum) {
        this.ncommentnum = ncommentnum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Wraps a list of notices. It does not implement Parcelable itself, so the wrapper cannot be
     * put into a Parcel directly, although its elements can.
     */
    public static class CommunityNoticeListEntity{
        private List<CommunityNoticeEntity> list;

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<CommunityNoticeEntity> getList() {
            return list;
        }

        public void setList(List<CommunityNoticeEntity> list) {
            this.list = list;
        }

    }

    /**
     * Reads content before ncommentnum, following writeToParcel rather than the field
     * declarations. Reading them the other way round would swap the two values.
     */
    public CommunityNoticeEntity(Parcel in) {
        this.rid = in.readString();
        this.ntitle = in.readString();
        this.ntype = in.readString();
        this.nphoto = in.readString();
        this.ndate = in.readString();
        this.content = in.readString();
        this.ncommentnum = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR so the Parcelable framework can find it when it
     * reads this type from a Parcel.
     */
    public static final Creator<CommunityNoticeEntity> CREATOR = new Creator<CommunityNoticeEntity>() {
        @Override
        public CommunityNoticeEntity createFromParcel(Parcel source) {
            return new CommunityNoticeEntity(source);
        }

        @Override
        public CommunityNoticeEntity[] newArray(int size) {
            return new CommunityNoticeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The order here, rid, ntitle, ntype, nphoto, ndate, content, ncommentnum, must match the Parcel
     * constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.ntitle);
        dest.writeString(this.ntype);
        dest.writeString(this.nphoto);
        dest.writeString(this.ndate);
        dest.writeString(this.content);
        dest.writeString(this.ncommentnum);
        }
}
