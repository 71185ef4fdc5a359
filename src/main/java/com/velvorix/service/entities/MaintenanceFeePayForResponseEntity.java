/*
 * Holds three text values returned for a payment request and makes them Parcelable so they can be
 * passed between Android components. The Parcel constructor reads the strings in exactly the order
 * writeToParcel writes them (paytype, payparam, paystate). A new field has to go at the same
 * position in both methods, or the values shift into the wrong fields.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class MaintenanceFeePayForResponseEntity implements Parcelable {

    private String paytype;
    private String payparam;
    private String paystate;

    public MaintenanceFeePayForResponseEntity(){}

    /**
     * Null strings survive the round trip, because writeString records null and readString returns
     * it.
     */
    public MaintenanceFeePayForResponseEntity(Parcel source){
        paytype = source.readString();
        payparam = source.readString();
        paystate = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paytype);
        dest.writeString(payparam);
        dest.writeString(paystate);
    }

    /**
     * The Android framework looks this up under the exact name CREATOR to rebuild instances, so it
     * must stay public static final.
     */
    public static final Creator<MaintenanceFeePayForResponseEntity> CREATOR = new Creator<MaintenanceFeePayForResponseEntity>() {
        @Override
        public MaintenanceFeePayForResponseEntity createFromParcel(Parcel source) {
            return new MaintenanceFeePayForResponseEntity(source);
        }

        @Override
        public MaintenanceFeePayForResponseEntity[] newArray(int size) {
            return new MaintenanceFeePayForResponseEntity[size];
        }
    };

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPayparam() {
        return payparam;
    }

    public void setPayparam(String payparam) {
        this.payparam = payparam;
    }

    public String getPaystate() {
        return paystate;
    }

    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }
}
