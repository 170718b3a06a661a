/*
 * Empty Parcelable: the Parcel constructor reads nothing, writeToParcel writes nothing, and
 * describeContents reports no special contents.
 */
package com.norneria.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ParcelableCreator 创建的对象，不携带数据。
 */
final class MyParcelable implements Parcelable {

	MyParcelable(Parcel source) {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	}
}
