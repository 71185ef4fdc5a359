/*
 * Holds the house search result as a list of ListEntity. Only the nested ListEntity implements
 * Parcelable. Its writeToParcel and CREATOR move its four fields in one fixed order, and both must
 * keep that order.
 */
package com.velvorix.service.entities.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The houses found for a property-fee search: each house with its owner.
 */
public class PropertyPayEntity {
    private List<ListEntity> list;

    /**
     * Returns the stored list itself, not a copy; it is null until something sets it.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }


    /**
     * Handed from the search to the house picker and on to the fee items as a Parcelable.
     */
    public static class ListEntity implements Parcelable {
        private String houseid;
        private String housename;
        private String houseownername;
        /**
         * Set by the house picker only; the server sends none.
         */
        private boolean check;

        /**
         * Rebuilds a ListEntity through the implicit no-argument constructor. It reads the fields
         * in the order writeToParcel wrote them: houseid, housename, houseownername, then check.
         */
        public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel in) {
                ListEntity entity = new ListEntity();
                entity.houseid = in.readString();
                entity.housename = in.readString();
                entity.houseownername = in.readString();
                // check travels as an int. True is written as 1, and only a 1 reads back as true,
                // so 0 or any other value comes back false.
                entity.check = in.readInt() == 1;
                return entity;
            }

            @Override
            public ListEntity[] newArray(int size) {
                // Slots of the new array start null.
                return new ListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Adding or reordering a field here needs the same change in createFromParcel, or
            // every later field reads the wrong value.
            dest.writeString(houseid);
            dest.writeString(housename);
            dest.writeString(houseownername);
            dest.writeInt(check ? 1 : 0);
        }

        public boolean isCheck() {
            return check;
        }

        public void setIsCheck(boolean check) {
            this.check = check;
        }

        public String getHouseid() {
            return houseid;
        }

        public void setHouseid(String houseid) {
            this.houseid = houseid;
        }

        public String getHousename() {
            return housename;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        public String getHouseownername() {
            return houseownername;
        }

        public void setHouseownername(String houseownername) {
            this.houseownername = houseownername;
        }

    }
}
