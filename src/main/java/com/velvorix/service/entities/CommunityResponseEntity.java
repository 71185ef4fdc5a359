/*
 * Carries a list of community records between Android components by flattening it into a Parcel.
 * The outer writeToParcel uses writeTypedList, which passes each element to
 * CommunityEntity.writeToParcel. Reading runs through CREATOR, the protected Parcel constructor
 * and CommunityEntity.CREATOR, in the same order as writing. Every field of the nested record is a
 * String, including the counts and the bound flag, so no numeric parsing happens here.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommunityResponseEntity implements Parcelable {

    /**
     * isbound keeps whatever string was set or read, and this class never compares it with either
     * constant, so any check against them must use equals, not ==.
     */
    public static final String IS_BOUND_Y="Y";

    public static final String IS_BOUND_N="N";

    /**
     * Null survives a round trip: writeTypedList records a null list as length -1 and
     * createTypedArrayList turns that back into null, while an empty list comes back empty.
     */
    private List<CommunityEntity> communitys;

    public List<CommunityEntity> getCommunitys() {
        return communitys;
    }

    public void setCommunitys(List<CommunityEntity> communitys) {
        this.communitys = communitys;
    }

    public CommunityResponseEntity() {
    }

    protected CommunityResponseEntity(Parcel in) {
        // Must use CommunityEntity.CREATOR because the elements were written with writeTypedList;
        // reading them with any other Parcel method would misread the bytes.
        this.communitys = in.createTypedArrayList(CommunityEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(this.communitys);
    }

    /**
     * The platform looks this field up by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<CommunityResponseEntity> CREATOR = new Creator<CommunityResponseEntity>() {
        @Override
        public CommunityResponseEntity createFromParcel(Parcel in) {
            return new CommunityResponseEntity(in);
        }

        @Override
        public CommunityResponseEntity[] newArray(int size) {
            return new CommunityResponseEntity[size];
        }
    };

    /**
     * One community record made of nine strings; the order in writeToParcel and the order in the
     * Parcel constructor together define its Parcel layout.
     */
    public static class CommunityEntity implements Parcelable {

        // 物业前缀
        private String communityprefix;

        private String communityid;
        private String communitycode;
        private String communityname;
        private String communityphoto;
        private String communitycurrent;
        private String communitytotal;
        private String communitytel;
        private String isbound;

        public String getCommunityid() {
            return communityid;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
        }

        public String getCommunityname() {
            return communityname;
        }

        public void setCommunityname(String communityname) {
            this.communityname = communityname;
        }

        public String getCommunityphoto() {
            return communityphoto;
        }

        public void setCommunityphoto(String communityphoto) {
            this.communityphoto = communityphoto;
        }

        public String getCommunitycurrent() {
            return communitycurrent;
        }

        public void setCommunitycurrent(String communitycurrent) {
            this.communitycurrent = communitycurrent;
        }

        public String getCommunitytotal() {
            return communitytotal;
        }

        public void setCommunitytotal(String communitytotal) {
            this.communitytotal = communitytotal;
        }

        public String getCommunitytel() {
            return communitytel;
        }

        public void setCommunitytel(String communitytel) {
            this.communitytel = communitytel;
        }

        public String getIsbound() {
            return isbound;
        }

        public void setIsbound(String isbound) {
            this.isbound = isbound;
        }

        public String getCommunityprefix() {
            return communityprefix;
        }

        public void setCommunityprefix(String communityprefix) {
            this.communityprefix = communityprefix;
        }

        public String getCommunitycode() {
            return communitycode;
        }

        public void setCommunitycode(String communitycode) {
            this.communitycode = communitycode;
        }

        public CommunityEntity() {
        }

        protected CommunityEntity(Parcel in) {
            // Reads must follow exactly the write order: prefix, id, code, name, photo, current,
            // total, tel, isbound. Since every value is a string, swapping two lines would not
            // throw and would quietly move values into the wrong fields.
            this.communityprefix = in.readString();
            this.communityid = in.readString();
            this.communitycode = in.readString();
            this.communityname = in.readString();
            this.communityphoto = in.readString();
            this.communitycurrent = in.readString();
            this.communitytotal = in.readString();
            this.communitytel = in.readString();
            this.isbound = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field needs a write here and a read at the same position in the Parcel
            // constructor; a null field is written as null and read back as null.
            dest.writeString(this.communityprefix);
            dest.writeString(this.communityid);
            dest.writeString(this.communitycode);
            dest.writeString(this.communityname);
            dest.writeString(this.communityphoto);
            dest.writeString(this.communitycurrent);
            dest.writeString(this.communitytotal);
            dest.writeString(this.communitytel);
            dest.writeString(this.isbound);
        }

        /**
         * newArray only allocates an empty array of the given size; createFromParcel builds the
         * elements one at a time.
         */
        public static final Creator<CommunityEntity> CREATOR = new Creator<CommunityEntity>() {
            @Override
            public CommunityEntity createFromParcel(Parcel in) {
                return new CommunityEntity(in);
            }

            @Override
            public CommunityEntity[] newArray(int size) {
                return new CommunityEntity[size];
            }
        };
    }
}
