/*
 * Carries one circle post and lets Android pass it in a Parcel. The post holds author details,
 * counts, yes/no flags, media links and one pass-through field. Every field except photos is a
 * String, and photos is a list of strings. writeToParcel and the Parcel constructor handle all
 * twenty-five values in declaration order, and CREATOR hands that constructor to the framework.
 * Unlike the nested post type in CircleFragmentResponseEntity, this type also carries identity,
 * updatetime, video, videoframe and carryoverdata.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 圈子的实体类
 */
public class CircleInfoEntity implements Parcelable {
    private String rid;
    private String userid;
    private String nickname;
    private String headphoto;
    private String communityname;
    private String pointlevel;
    private String identity;
    private String cmmtnum;
    private String praisenum;
    private String readnum;
    private String content;
    /**
     * Held by reference: setPhotos stores the caller's list and getPhotos returns that same
     * object.
     */
    private List<String> photos;//图片
    private String typecode;//圈子分类code
    private String typename;//圈子分类名称
    private String publishdate;
    private String ismanager;
    private String isgag;
    private String ishide;
    private String ispraise;
    private String isessence;
    private String iselite;
    private String updatetime;
    private String video;
    private String videoframe;//视频首帧图片地址
    /**
     * Kept as an opaque string. This class never reads or changes it and only carries it through,
     * as the last value in the Parcel.
     */
    private String carryoverdata;//业主发布数据透传字段


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getCommunityname() {
        return communityname;
    }

    public void setCommunityname(String communityname) {
        this.communityname = communityname;
    }

    public String getPointlevel() {
        return pointlevel;
    }

    public void setPointlevel(String pointlevel) {
        this.pointlevel = pointlevel;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCmmtnum() {
        return cmmtnum;
    }

    public void setCmmtnum(String cmmtnum) {
        this.cmmtnum = cmmtnum;
    }

    public String getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getIsmanager() {
        return ismanager;
    }

    public void setIsmanager(String ismanager) {
        this.ismanager = ismanager;
    }

    public String getIsgag() {
        return isgag;
    }

    public void setIsgag(String isgag) {
        this.isgag = isgag;
    }

    public String getIshide() {
        return ishide;
    }

    public void setIshide(String ishide) {
        this.ishide = ishide;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getIsessence() {
        return isessence;
    }

    public void setIsessence(String isessence) {
        this.isessence = isessence;
    }

    public String getIselite() {
        return iselite;
    }

    public void setIselite(String iselite) {
        this.iselite = iselite;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoframe() {
        return videoframe;
    }

    public void setVideoframe(String videoframe) {
        this.videoframe = videoframe;
    }

    public String getCarryoverdata() {
        return carryoverdata;
    }

    public void setCarryoverdata(String carryoverdata) {
        this.carryoverdata = carryoverdata;
    }

    /**
     * Leaves every field null; values are then set through the setters.
     */
    public CircleInfoEntity() {
    }

    /**
     * Reads the values in the same positions writeToParcel writes them. A Parcel holds no names,
     * so a single read out of step would move every later value into the wrong field.
     */
    protected CircleInfoEntity(Parcel in) {
        this.rid = in.readString();
        this.userid = in.readString();
        this.nickname = in.readString();
        this.headphoto = in.readString();
        this.communityname = in.readString();
        this.pointlevel = in.readString();
        this.identity = in.readString();
        this.cmmtnum = in.readString();
        this.praisenum = in.readString();
        this.readnum = in.readString();
        this.content = in.readString();
        // The list is read between content and typecode to match its write position in
        // writeToParcel.
        this.photos = in.createStringArrayList();
        this.typecode = in.readString();
        this.typename = in.readString();
        this.publishdate = in.readString();
        this.ismanager = in.readString();
        this.isgag = in.readString();
        this.ishide = in.readString();
        this.ispraise = in.readString();
        this.isessence = in.readString();
        this.iselite = in.readString();
        this.updatetime = in.readString();
        this.video = in.readString();
        this.videoframe = in.readString();
        this.carryoverdata = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR so the Parcelable framework can find it when it
     * reads this type from a Parcel.
     */
    public static final Creator<CircleInfoEntity> CREATOR = new Creator<CircleInfoEntity>() {
        @Override
        public CircleInfoEntity createFromParcel(Parcel source) {
            return new CircleInfoEntity(source);
        }

        @Override
        public CircleInfoEntity[] newArray(int size) {
            return new CircleInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order, from rid through carryoverdata. A new field must be added
        // at the same position here and in the Parcel constructor.
        dest.writeString(this.rid);
        dest.writeString(this.userid);
        dest.writeString(this.nickname);
        dest.writeString(this.headphoto);
        dest.writeString(this.communityname);
        dest.writeString(this.pointlevel);
        dest.writeString(this.identity);
        dest.writeString(this.cmmtnum);
        dest.writeString(this.praisenum);
        dest.writeString(this.readnum);
        dest.writeString(this.content);
        // Writes photos with writeStringList, which the reader pairs with createStringArrayList.
        dest.writeStringList(this.photos);
        dest.writeString(this.typecode);
        dest.writeString(this.typename);
        dest.writeString(this.publishdate);
        dest.writeString(this.ismanager);
        dest.writeString(this.isgag);
        dest.writeString(this.ishide);
        dest.writeString(this.ispraise);
        dest.writeString(this.isessence);
        dest.writeString(this.iselite);
        dest.writeString(this.updatetime);
        dest.writeString(this.video);
        dest.writeString(this.videoframe);
        dest.writeString(this.carryoverdata);
    }
}
