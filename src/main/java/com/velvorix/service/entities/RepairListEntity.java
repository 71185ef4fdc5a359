/*
 * Wraps a list of RepairEntity items so it can be written to and rebuilt from a Parcel.
 * writeToParcel writes the list as a typed list, and the protected constructor reads it back
 * through RepairEntity.CREATOR.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairListEntity implements Parcelable {

	private List<RepairEntity> list;

	public RepairListEntity() {
	}

	protected RepairListEntity(Parcel in) {
		// Yields null when a null list was written, because writeTypedList stores that case as
		// length -1.
		this.list = in.createTypedArrayList(RepairEntity.CREATOR);
	}

	public static final Parcelable.Creator<RepairListEntity> CREATOR = new Parcelable.Creator<RepairListEntity>() {
		@Override
		public RepairListEntity createFromParcel(Parcel source) {
			return new RepairListEntity(source);
		}

		@Override
		public RepairListEntity[] newArray(int size) {
			return new RepairListEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(list);
	}

	public List<RepairEntity> getList() {
		return list;
	}

	public void setList(List<RepairEntity> list) {
		this.list = list;
	}
}
