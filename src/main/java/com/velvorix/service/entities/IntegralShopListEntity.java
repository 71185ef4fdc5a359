/*
 * Wraps a list of IntegralShopEntity items so the whole list can be written to and rebuilt from a
 * Parcel. writeToParcel and the protected Parcel constructor are a matched pair: the list goes out
 * as a typed list and comes back through the element type's CREATOR.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IntegralShopListEntity implements Parcelable {

	private List<IntegralShopEntity> list;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(list);
	}

	public IntegralShopListEntity() {
	}

	protected IntegralShopListEntity(Parcel in) {
		// A list that was written as null comes back as null here, not as an empty list.
		this.list = in.createTypedArrayList(IntegralShopEntity.CREATOR);
	}

    public List<IntegralShopEntity> getList() {
        return list;
    }

    public void setList(List<IntegralShopEntity> list) {
        this.list = list;
    }

    public static final Parcelable.Creator<IntegralShopListEntity> CREATOR = new Parcelable.Creator<IntegralShopListEntity>() {
        @Override
        public IntegralShopListEntity createFromParcel(Parcel source) {
            return new IntegralShopListEntity(source);
        }

        @Override
        public IntegralShopListEntity[] newArray(int size) {
            return new IntegralShopListEntity[size];
        }
    };
}
