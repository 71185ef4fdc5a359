/*
 * Wraps a list of TheIntegral items so the whole list can cross Android component boundaries as a
 * Parcelable. Writing hands the list to writeTypedList, which calls each item's writeToParcel in
 * turn, and reading rebuilds it with createTypedArrayList and TheIntegral.CREATOR. Each item
 * carries four Strings and a selection flag that is kept only in memory.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TheIntegralResponseEntity implements Parcelable{

    private List<TheIntegral> propertys;

    public List<TheIntegral> getPropertys() {
        return propertys;
    }

    public void setPropertys(List<TheIntegral> propertys) {
        this.propertys = propertys;
    }

    public TheIntegralResponseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list length first and then each item; a null list is written
        // as a marker that createTypedArrayList turns back into null, not into an empty list.
        dest.writeTypedList(propertys);
    }

    protected TheIntegralResponseEntity(Parcel in) {
        this.propertys = in.createTypedArrayList(TheIntegral.CREATOR);
    }

    public static final Creator<TheIntegralResponseEntity> CREATOR = new Creator<TheIntegralResponseEntity>() {
        @Override
        public TheIntegralResponseEntity createFromParcel(Parcel source) {
            return new TheIntegralResponseEntity(source);
        }

        @Override
        public TheIntegralResponseEntity[] newArray(int size) {
            return new TheIntegralResponseEntity[size];
        }
    };

    public static class TheIntegral implements Parcelable{
        private String cash;
        private String integralnum;
        private String validity;
        private String rid;
        /**
         * isSelect is neither written to nor read from the Parcel, so an item rebuilt from a
         * Parcel always starts with isSelect set to false.
         */
        private boolean isSelect;

        public TheIntegral() {
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getIntegralnum() {
            return integralnum;
        }

        public void setIntegralnum(String integralnum) {
            this.integralnum = integralnum;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is rid, integralnum, cash, validity, which differs from the
            // declaration order; the Parcel constructor must read in exactly this sequence, or
            // values land in the wrong fields.
            dest.writeString(this.rid);
            dest.writeString(this.integralnum);
            dest.writeString(this.cash);
            dest.writeString(this.validity);
        }

        public TheIntegral(Parcel in) {
            this.rid = in.readString();
            this.integralnum = in.readString();
            this.cash = in.readString();
            this.validity = in.readString();
        }

        /**
         * CREATOR is the static field that Parcel looks up to rebuild items; newArray only
         * allocates an empty array of the requested size.
         */
        public static final Creator<TheIntegral> CREATOR = new Creator<TheIntegral>() {
            @Override
            public TheIntegral createFromParcel(Parcel source) {
                return new TheIntegral(source);
            }

            @Override
            public TheIntegral[] newArray(int size) {
                return new TheIntegral[size];
            }
        };
    }


}
