/*
 * Carries a list of shop comment records through a Parcel. The outer writeToParcel passes each
 * element to IntegralShopCommentEntity.writeToParcel through writeTypedList. CREATOR rebuilds the
 * list through the protected constructor and IntegralShopCommentEntity.CREATOR. Each comment is
 * seven strings, and the paired write and read methods fix their Parcel order.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 积分商场评论列表
 */

public class IntegralShopCommentListEntity implements Parcelable {

    /**
     * Null until setList is called. A null list is written as length -1 and comes back as null; an
     * empty list comes back empty.
     */
    private List<IntegralShopCommentEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public IntegralShopCommentListEntity() {
    }

    protected IntegralShopCommentListEntity(Parcel in) {
        // This must be the CREATOR of the element type written by writeTypedList above; any other
        // creator would misread the element bytes.
        this.list = in.createTypedArrayList(IntegralShopCommentEntity.CREATOR);
    }

    public static final Parcelable.Creator<IntegralShopCommentListEntity> CREATOR = new Parcelable.Creator<IntegralShopCommentListEntity>() {
        @Override
        public IntegralShopCommentListEntity createFromParcel(Parcel source) {
            return new IntegralShopCommentListEntity(source);
        }

        @Override
        public IntegralShopCommentListEntity[] newArray(int size) {
            return new IntegralShopCommentListEntity[size];
        }
    };


    public List<IntegralShopCommentEntity> getList() {
        return list;
    }

    public void setList(List<IntegralShopCommentEntity> list) {
        this.list = list;
    }

    /**
     * One comment, parcelled as seven strings in the order rid, suserid, snickname, sheadphoto,
     * sconent, levelscore, stime. levelscore is placed before stime, which differs from the
     * declaration order.
     */
    public static class IntegralShopCommentEntity implements Parcelable {

        private String rid;
        private String suserid;
        private String snickname;
        private String sheadphoto;
        private String sconent;
        private String levelscore;
        private String stime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each write needs a read at the same position in the Parcel constructor. All values
            // are strings, so a mismatch would swap values between fields without any error.
            dest.writeString(this.rid);
            dest.writeString(this.suserid);
            dest.writeString(this.snickname);
            dest.writeString(this.sheadphoto);
            dest.writeString(this.sconent);
            dest.writeString(this.levelscore);
            dest.writeString(this.stime);
        }

        public IntegralShopCommentEntity() {
        }

        protected IntegralShopCommentEntity(Parcel in) {
            // Mirrors writeToParcel line for line; null strings written there come back as null.
            this.rid = in.readString();
            this.suserid = in.readString();
            this.snickname = in.readString();
            this.sheadphoto = in.readString();
            this.sconent = in.readString();
            this.levelscore = in.readString();
            this.stime = in.readString();
        }

        /**
         * The outer list's constructor also uses it, through createTypedArrayList.
         */
        public static final Parcelable.Creator<IntegralShopCommentEntity> CREATOR = new Parcelable.Creator<IntegralShopCommentEntity>() {
            @Override
            public IntegralShopCommentEntity createFromParcel(Parcel source) {
                return new IntegralShopCommentEntity(source);
            }

            @Override
            public IntegralShopCommentEntity[] newArray(int size) {
                return new IntegralShopCommentEntity[size];
            }
        };

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getSuserid() {
            return suserid;
        }

        public void setSuserid(String suserid) {
            this.suserid = suserid;
        }

        public String getSnickname() {
            return snickname;
        }

        public void setSnickname(String snickname) {
            this.snickname = snickname;
        }

        public String getSheadphoto() {
            return sheadphoto;
        }

        public void setSheadphoto(String sheadphoto) {
            this.sheadphoto = sheadphoto;
        }

        public String getSconent() {
            return sconent;
        }

        public void setSconent(String sconent) {
            this.sconent = sconent;
        }

        /**
         * The score is kept as text; this class checks neither its range nor its format.
         */
        public String getLevelscore() {
            return levelscore;
        }

        public void setLevelscore(String levelscore) {
            this.levelscore = levelscore;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }
    }
}
