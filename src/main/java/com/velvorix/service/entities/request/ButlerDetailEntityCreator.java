/*
 * Package-private factory used as ButlerDetailEntity.CREATOR: createFromParcel delegates to the
 * Parcel constructor, and newArray returns an array of the requested size with every slot null.
 */
package com.velvorix.service.entities.request;

import android.os.Parcel;
import android.os.Parcelable;

final class ButlerDetailEntityCreator implements Parcelable.Creator<ButlerDetailEntity> {
    @Override
    public ButlerDetailEntity createFromParcel(Parcel parcel) {
        return new ButlerDetailEntity(parcel);
    }

    @Override
    public ButlerDetailEntity[] newArray(int size) {
        return new ButlerDetailEntity[size];
    }
}
