/*
 * Holds one points-shop item, made of seventeen strings plus a photo list, and flattens it into a
 * Parcel and back. writeToParcel and the protected Parcel constructor share a field order that
 * differs from the declaration order. isoff is moved to the very end, after the photos list. Flags
 * such as iscommend, isnew, isoff and iscomment, and counts such as usenum and totalnum, stay raw
 * strings with no parsing or checks.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 积分商场列表数据
 */

public class IntegralShopEntity implements Parcelable {

    private String rid;
    private String pid;
    private String orderid;
    private String title;
    private String norms;
    private String photo;
    private String iscommend;
    private String isnew;
    private String isoff;
    private String iscomment;
    private String integralvalue;
    private String usenum;
    private String totalnum;
    private String commentnum;
    private String goodnum;
    private String content;
    private String date;
    /**
     * Written with writeStringList and read with createStringArrayList, so null stays null and an
     * empty list stays empty.
     */
    private List<String> photos;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.pid);
        dest.writeString(this.orderid);
        dest.writeString(this.title);
        dest.writeString(this.norms);
        dest.writeString(this.photo);
        dest.writeString(this.iscommend);
        dest.writeString(this.isnew);
        // iscomment is the ninth value, written right after isnew, while isoff is held back until
        // the end; the read side uses the same slots.
        dest.writeString(this.iscomment);
        dest.writeString(this.integralvalue);
        dest.writeString(this.usenum);
        dest.writeString(this.totalnum);
        dest.writeString(this.commentnum);
        dest.writeString(this.goodnum);
        dest.writeString(this.content);
        dest.writeString(this.date);
        // photos sits between date and isoff, so its length prefix and strings must be consumed
        // before isoff can be read.
        dest.writeStringList(this.photos);
        // isoff is last on both sides. A new field must go at the same position in both methods,
        // for example after isoff in each.
        dest.writeString(this.isoff);
    }

    public IntegralShopEntity() {
    }

    /**
     * Protected, so other code gets instances from a Parcel only through CREATOR. It expects a
     * Parcel written by this class's writeToParcel.
     */
    protected IntegralShopEntity(Parcel in) {
        this.rid = in.readString();
        this.pid = in.readString();
        this.orderid = in.readString();
        this.title = in.readString();
        this.norms = in.readString();
        this.photo = in.readString();
        this.iscommend = in.readString();
        this.isnew = in.readString();
        // Same slot as the write: iscomment is the ninth string, read after isnew and before
        // integralvalue.
        this.iscomment = in.readString();
        this.integralvalue = in.readString();
        this.usenum = in.readString();
        this.totalnum = in.readString();
        this.commentnum = in.readString();
        this.goodnum = in.readString();
        this.content = in.readString();
        this.date = in.readString();
        this.photos = in.createStringArrayList();
        this.isoff = in.readString();
    }

    /**
     * The platform finds this field by name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<IntegralShopEntity> CREATOR = new Parcelable.Creator<IntegralShopEntity>() {
        @Override
        public IntegralShopEntity createFromParcel(Parcel source) {
            return new IntegralShopEntity(source);
        }

        @Override
        public IntegralShopEntity[] newArray(int size) {
            return new IntegralShopEntity[size];
        }
    };

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNorms() {
        return norms;
    }

    public void setNorms(String norms) {
        this.norms = norms;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIscommend() {
        return iscommend;
    }

    public void setIscommend(String iscommend) {
        this.iscommend = iscommend;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getIntegralvalue() {
        return integralvalue;
    }

    public void setIntegralvalue(String integralvalue) {
        this.integralvalue = integralvalue;
    }

    /**
     * usenum and totalnum are text; comparing them as numbers needs parsing, which throws on null
     * or non-numeric values.
     */
    public String getUsenum() {
        return usenum;
    }

    public void setUsenum(String usenum) {
        this.usenum = usenum;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes affect this object.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getIsoff() {
        return isoff;
    }

    public void setIsoff(String isoff) {
        this.isoff = isoff;
    }
}
