/*
 * Holds a list of circle posts from a response and lets Android pass that list between components
 * in a Parcel. The outer entity writes its list as a typed list. Each element, the nested
 * CircleFragmentResponse, writes its own twenty values, nineteen strings and one string list, in a
 * fixed sequence. Reading rebuilds each element through the nested CREATOR in that same sequence.
 * Every value, counts and yes/no flags included, is kept as a String, so any caller that needs a
 * number or boolean must parse it itself.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description : 圈子响应实体类
 */

public class CircleFragmentResponseEntity implements Parcelable {
    /**
     * Held by reference: setList stores the caller's list and getList returns that same object, so
     * a change made through either side shows in this entity.
     */
    private List<CircleFragmentResponse> list;

    public List<CircleFragmentResponse> getList() {
        return list;
    }

    public void setList(List<CircleFragmentResponse> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only case the
        // Parcelable contents flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count, then each element through its own writeToParcel, so the
        // constructor below must read the list back with the element type's CREATOR.
        dest.writeTypedList(this.list);
    }

    /**
     * Used only by CREATOR. It reads exactly one typed list, mirroring the single write in
     * writeToParcel.
     */
    protected CircleFragmentResponseEntity(Parcel in) {
        this.list = in.createTypedArrayList(CircleFragmentResponse.CREATOR);
    }

    /**
     * Must stay public, static and named CREATOR, because the Parcelable framework finds it by
     * that name when it reads this type from a Parcel.
     */
    public static final Creator<CircleFragmentResponseEntity> CREATOR = new Creator<CircleFragmentResponseEntity>() {
        @Override
        public CircleFragmentResponseEntity createFromParcel(Parcel source) {
            return new CircleFragmentResponseEntity(source);
        }

        @Override
        public CircleFragmentResponseEntity[] newArray(int size) {
            return new CircleFragmentResponseEntity[size];
        }
    };


    /**
     * One post in the response list. It is Parcelable on its own, so a single post can also be
     * passed without the outer wrapper.
     */
    public static class CircleFragmentResponse implements Parcelable {
        private String rid;
        private String userid;
        private String nickname;
        private String headphoto;
        private String communityname;
        private String pointlevel;
        private String typecode;
        private String typename;
        private String publishdate;
        private String ismanager;
        private String isessence;
        private String iselite;
        private String ishide;
        private String isgag;
        private String cmmtnum;
        private String praisenum;
        private String ispraise;
        private String readnum;
        private String content;
        private List<String> photos;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field declaration order: cmmtnum, praisenum,
            // readnum, content, ispraise and photos come before isessence, iselite, ishide and
            // isgag. A Parcel stores no field names, only positions, so the Parcel constructor
            // must read in exactly this order. If two writes were swapped without the matching
            // reads, the values would land in each other's fields, for example praisenum's value
            // ending up in cmmtnum.
            dest.writeString(this.rid);
            dest.writeString(this.userid);
            dest.writeString(this.nickname);
            dest.writeString(this.headphoto);
            dest.writeString(this.communityname);
            dest.writeString(this.pointlevel);
            dest.writeString(this.typecode);
            dest.writeString(this.typename);
            dest.writeString(this.publishdate);
            dest.writeString(this.ismanager);
            dest.writeString(this.cmmtnum);
            dest.writeString(this.praisenum);
            dest.writeString(this.readnum);
            dest.writeString(this.content);
            dest.writeString(this.ispraise);
            // The only non-string value. It is written as a string list and must be read back with
            // createStringArrayList at the same position.
            dest.writeStringList(this.photos);
            dest.writeString(this.isessence);
            dest.writeString(this.iselite);
            dest.writeString(this.ishide);
            dest.writeString(this.isgag);
        }

        /**
         * Leaves every field null; values are then filled in through the setters.
         */
        public CircleFragmentResponse(){

        }

        /**
         * Reads back in the write order of writeToParcel, not in declaration order. A new field
         * must be added at the same position in both methods.
         */
        protected CircleFragmentResponse(Parcel in) {
            this.rid = in.readString();
            this.userid = in.readString();
            this.nickname = in.readString();
            this.headphoto = in.readString();
            this.communityname = in.readString();
            this.pointlevel = in.readString();
            this.typecode = in.readString();
            this.typename = in.readString();
            this.publishdate = in.readString();
            this.ismanager = in.readString();
            this.cmmtnum = in.readString();
            this.praisenum = in.readString();
            this.readnum = in.readString();
            this.content = in.readString();
            this.ispraise = in.readString();
            this.photos = in.createStringArrayList();
            this.isessence = in.readString();
            this.iselite = in.readString();
            this.ishide = in.readString();
            this.isgag = in.readString();
        }

        /**
         * The outer entity's Parcel constructor uses this CREATOR to rebuild each element of its
         * list.
         */
        public static final Creator<CircleFragmentResponse> CREATOR = new Creator<CircleFragmentResponse>() {
            @Override
            public CircleFragmentResponse createFromParcel(Parcel source) {
                return new CircleFragmentResponse(source);
            }

            @Override
            public CircleFragmentResponse[] newArray(int size) {
                return new CircleFragmentResponse[size];
            }
        };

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

        public String getIspraise() {
            return ispraise;
        }

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
        }

        /**
         * Returns the stored list itself, so changes to it alter this post.
         */
        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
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

        public String getIshide() {
            return ishide;
        }

        public void setIshide(String ishide) {
            this.ishide = ishide;
        }

        public String getIsgag() {
            return isgag;
        }

        public void setIsgag(String isgag) {
            this.isgag = isgag;
        }
    }
}
