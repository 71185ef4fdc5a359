/*
 * Carries a list of comment records through a Parcel. The outer class writes its list with
 * writeTypedList and reads it back with ConvenienceDetailResponse.CREATOR, so writeToParcel
 * flattens each element and the element's Parcel constructor rebuilds it. Each record holds ten
 * String fields, and the score and time among them stay unparsed text.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConvenienceDetailResponseEntity implements Parcelable {


    /**
     * Null stays null across a parcel round trip and an empty list stays empty, because
     * writeTypedList and createTypedArrayList store the length, using -1 for null.
     */
    private List<ConvenienceDetailResponse> list;

    public List<ConvenienceDetailResponse> getList() {
        return list;
    }

    public void setList(List<ConvenienceDetailResponse> list) {
        this.list = list;
    }

    public ConvenienceDetailResponseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected ConvenienceDetailResponseEntity(Parcel in) {
        // Reading through the element CREATOR matches the typed-list write above. The constructor
        // is protected, so other code builds instances from a Parcel only through CREATOR.
        this.list = in.createTypedArrayList(ConvenienceDetailResponse.CREATOR);
    }

    public static final Creator<ConvenienceDetailResponseEntity> CREATOR = new Creator<ConvenienceDetailResponseEntity>() {
        @Override
        public ConvenienceDetailResponseEntity createFromParcel(Parcel source) {
            return new ConvenienceDetailResponseEntity(source);
        }

        @Override
        public ConvenienceDetailResponseEntity[] newArray(int size) {
            return new ConvenienceDetailResponseEntity[size];
        }
    };

    /**
     * One comment record; its Parcel layout is the ten strings in declaration order, from rid to
     * staffid.
     */
    public static class ConvenienceDetailResponse implements Parcelable {

        private String rid;
        private String suserid;
        private String snickname;
        private String sheadphoto;
        private String sconent;
        private String stime;
        private String ruserid;
        private String rnickname;
        private String levelscore;
        private String staffid; // 用户对哪个服务员进行评论

        public ConvenienceDetailResponse() {
        }

        protected ConvenienceDetailResponse(Parcel in) {
            // The order must match writeToParcel: rid, suserid, snickname, sheadphoto, sconent,
            // stime, ruserid, rnickname, levelscore, staffid. All values are strings, so a
            // mismatch would not throw and would swap values between fields.
            this.rid = in.readString();
            this.suserid = in.readString();
            this.snickname = in.readString();
            this.sheadphoto = in.readString();
            this.sconent = in.readString();
            this.stime = in.readString();
            this.ruserid = in.readString();
            this.rnickname = in.readString();
            this.levelscore = in.readString();
            this.staffid = in.readString();
        }

        /**
         * It is declared before writeToParcel but used only when reading. The outer class passes
         * it to createTypedArrayList to rebuild each list element.
         */
        public static final Parcelable.Creator<ConvenienceDetailResponse> CREATOR = new Parcelable.Creator<ConvenienceDetailResponse>() {
            @Override
            public ConvenienceDetailResponse createFromParcel(Parcel source) {
                return new ConvenienceDetailResponse(source);
            }

            @Override
            public ConvenienceDetailResponse[] newArray(int size) {
                return new ConvenienceDetailResponse[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field needs a write here and a read at the same position in the Parcel
            // constructor; null fields are written and read back as null.
            dest.writeString(this.rid);
            dest.writeString(this.suserid);
            dest.writeString(this.snickname);
            dest.writeString(this.sheadphoto);
            dest.writeString(this.sconent);
            dest.writeString(this.stime);
            dest.writeString(this.ruserid);
            dest.writeString(this.rnickname);
            dest.writeString(this.levelscore);
            dest.writeString(this.staffid);
        }

        /**
         * levelscore is raw text; using it as a number needs parsing, which throws on null or
         * non-numeric input.
         */
        public String getLevelscore() {
            return levelscore;
        }

        public void setLevelscore(String levelscore) {
            this.levelscore = levelscore;
        }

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

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getRuserid() {
            return ruserid;
        }

        public void setRuserid(String ruserid) {
            this.ruserid = ruserid;
        }

        public String getRnickname() {
            return rnickname;
        }

        public void setRnickname(String rnickname) {
            this.rnickname = rnickname;
        }

        public String getStaffid() {
            return staffid;
        }

        public void setStaffid(String staffid) {
            this.staffid = staffid;
        }
    }
}
