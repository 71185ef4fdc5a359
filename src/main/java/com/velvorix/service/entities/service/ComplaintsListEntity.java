/*
 * Wraps a list of complaint summaries, each a ListEntity that can be written into an Android
 * Parcel and rebuilt from one, so items can be passed between components. writeToParcel writes the
 * fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * CREATOR is the hook the Parcelable machinery calls to run that constructor or to allocate
 * arrays. The outer class only holds the list and is not Parcelable itself.
 */
package com.velvorix.service.entities.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ComplaintsListEntity {

    /**
     * Null until setList is called; the setter keeps the given list by reference.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Declared static, so it can be created and unparcelled without an outer ComplaintsListEntity,
     * which CREATOR relies on when it calls new ListEntity(source).
     */
    public static class ListEntity implements Parcelable {
        private String classifytype;
        private String usertel;
        private String videoname;
        private String housename;
        private String location;
        private String nickname;
        private String rtype;
        private String userid;
        private String userphoto;
        private String rcontent;
        private List<String> photos;
        private String houseid;
        private String rid;
        private String rstatus;
        private String rtime;
        private String radioname;

        public String getClassifytype() {
            return classifytype;
        }

        public void setClassifytype(String classifytype) {
            this.classifytype = classifytype;
        }

        public String getUsertel() {
            return usertel;
        }

        public void setUsertel(String usertel) {
            this.usertel = usertel;
        }

        public void setVideoname(String videoname) {
            this.videoname = videoname;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }

        public void setRcontent(String rcontent) {
            this.rcontent = rcontent;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setHouseid(String houseid) {
            this.houseid = houseid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setRstatus(String rstatus) {
            this.rstatus = rstatus;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public void setRadioname(String radioname) {
            this.radioname = radioname;
        }

        public String getVideoname() {
            return videoname;
        }

        public String getHousename() {
            return housename;
        }

        public String getLocation() {
            return location;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRtype() {
            return rtype;
        }

        public String getUserid() {
            return userid;
        }

        public String getUserphoto() {
            return userphoto;
        }

        public String getRcontent() {
            return rcontent;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getHouseid() {
            return houseid;
        }

        public String getRid() {
            return rid;
        }

        public String getRstatus() {
            return rstatus;
        }

        public String getRtime() {
            return rtime;
        }

        public String getRadioname() {
            return radioname;
        }


        @Override
        public int describeContents() {
            // Returning 0 tells the Parcel machinery that no field carries special objects such as
            // file descriptors; every field here is a string or a string list.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write sequence is the wire format, and the Parcel constructor must read the same
            // fields in the same order. For example, if usertel were written first here but still
            // read after radioname, the phone string would land in videoname and every later field
            // would shift by one. A field added to the class needs the same position in both
            // methods.
            dest.writeString(this.videoname);
            dest.writeString(this.housename);
            dest.writeString(this.location);
            dest.writeString(this.nickname);
            dest.writeString(this.rtype);
            dest.writeString(this.userid);
            dest.writeString(this.userphoto);
            dest.writeString(this.rcontent);
            // writeStringList pairs with createStringArrayList on the reading side, which builds a
            // new ArrayList, so the rebuilt item does not share its photo list with the original.
            dest.writeStringList(this.photos);
            dest.writeString(this.houseid);
            dest.writeString(this.rid);
            dest.writeString(this.rstatus);
            dest.writeString(this.rtime);
            dest.writeString(this.radioname);
            dest.writeString(this.usertel);
            dest.writeString(this.classifytype);
        }

        /**
         * Public no-argument constructor for building items directly with setters; the Parcel
         * constructor below is used only for unparcelling.
         */
        public ListEntity() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. The reads go by
         * position, not by name, so any mismatch silently puts values into the wrong fields.
         */
        protected ListEntity(Parcel in) {
            this.videoname = in.readString();
            this.housename = in.readString();
            this.location = in.readString();
            this.nickname = in.readString();
            this.rtype = in.readString();
            this.userid = in.readString();
            this.userphoto = in.readString();
            this.rcontent = in.readString();
            this.photos = in.createStringArrayList();
            this.houseid = in.readString();
            this.rid = in.readString();
            this.rstatus = in.readString();
            this.rtime = in.readString();
            this.radioname = in.readString();
            this.usertel = in.readString();
            this.classifytype = in.readString();
        }

        /**
         * Required by Parcelable: createFromParcel delegates to the protected Parcel constructor,
         * and newArray returns an array of the given size with every slot null.
         */
        public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel source) {
                return new ListEntity(source);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };
    }
}
