/*
 * Holds one detail record of eleven strings and a list of photo strings, and flattens it into a
 * Parcel and back. writeToParcel and the public Parcel constructor share one field order. That
 * order differs from the declaration order: goodnum sits between telnum and commentnum, and photos
 * comes last. CREATOR sends unparcelling through that constructor.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConvenienceMessageDetailResponseEntity implements Parcelable {

    private String rid;
    private String type;
    private String title;
    private String descpt;
    private String address;
    private String locationxy;
    private String tel;
    private String telnum;
    private String commentnum;
    private String detailurl;
    /**
     * Written with writeStringList and read with createStringArrayList, so null stays null and an
     * empty list stays empty.
     */
    private List<String> photos;
    // 点赞数
    private String goodnum;

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescpt() {
        return descpt;
    }

    public void setDescpt(String descpt) {
        this.descpt = descpt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocationxy() {
        return locationxy;
    }

    public void setLocationxy(String locationxy) {
        this.locationxy = locationxy;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTelnum() {
        return telnum;
    }

    public void setTelnum(String telnum) {
        this.telnum = telnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, not the declaration order, sets the Parcel layout. goodnum is the ninth
        // string, ahead of commentnum, and the constructor reads it in the same slot.
        dest.writeString(this.rid);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.descpt);
        dest.writeString(this.address);
        dest.writeString(this.locationxy);
        dest.writeString(this.tel);
        dest.writeString(this.telnum);
        dest.writeString(this.goodnum);
        dest.writeString(this.commentnum);
        dest.writeString(this.detailurl);
        dest.writeStringList(this.photos);
    }

    public ConvenienceMessageDetailResponseEntity() {
    }

    /**
     * This constructor is public, unlike its protected counterparts, so code holding a Parcel can
     * call it directly. The Parcel must be positioned at data written by this class's
     * writeToParcel.
     */
    public ConvenienceMessageDetailResponseEntity(Parcel in) {
        this.rid = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.descpt = in.readString();
        this.address = in.readString();
        this.locationxy = in.readString();
        this.tel = in.readString();
        this.telnum = in.readString();
        this.goodnum = in.readString();
        this.commentnum = in.readString();
        this.detailurl = in.readString();
        // photos is read last because it was written last; reading it earlier would take the
        // string slots that belong to other fields.
        this.photos = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ConvenienceMessageDetailResponseEntity> CREATOR = new Parcelable.Creator<ConvenienceMessageDetailResponseEntity>() {
        @Override
        public ConvenienceMessageDetailResponseEntity createFromParcel(Parcel source) {
            return new ConvenienceMessageDetailResponseEntity(source);
        }

        @Override
        public ConvenienceMessageDetailResponseEntity[] newArray(int size) {
            return new ConvenienceMessageDetailResponseEntity[size];
        }
    };
}
