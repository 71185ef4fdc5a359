/*
 * Carries a single paystatus string and makes it Parcelable: writeToParcel writes that one string
 * and the protected Parcel constructor reads it back, so both must change together if fields are
 * added.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class MaintenanceQueryResponseEntity implements Parcelable {
    private String paystatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paystatus);
    }

    public MaintenanceQueryResponseEntity() {
    }

    protected MaintenanceQueryResponseEntity(Parcel in) {
        this.paystatus = in.readString();
    }

    /**
     * The Android framework finds this under the exact name CREATOR to rebuild instances from a
     * Parcel; newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<MaintenanceQueryResponseEntity> CREATOR = new Parcelable.Creator<MaintenanceQueryResponseEntity>() {
        @Override
        public MaintenanceQueryResponseEntity createFromParcel(Parcel source) {
            return new MaintenanceQueryResponseEntity(source);
        }

        @Override
        public MaintenanceQueryResponseEntity[] newArray(int size) {
            return new MaintenanceQueryResponseEntity[size];
        }
    };

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }
}
