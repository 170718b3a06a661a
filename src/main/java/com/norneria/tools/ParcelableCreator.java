/*
 * Creator that rebuilds MyParcelable objects from a Parcel and allocates MyParcelable arrays of
 * the requested size.
 */
package com.norneria.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new MyParcelable(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MyParcelable[size];
	}

}
