/*
 * Carries one media Uri and an optional orientation across a Parcel; writeToParcel and
 * UriDataCreator must use the same field order, and the two list classes reuse both to parcel each
 * entry.
 */
package com.elvalia.collagelib.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class CollageMediaUriData(
    val uri: Uri,
    val orientation: Int?
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(uri, flags)
    // A null orientation is written as a single 0 flag, and a present one as 1 followed by its
    // value, so 90 becomes [1, 90].
    if (orientation == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(orientation)
    }
  }

  class UriDataCreator : Parcelable.Creator<CollageMediaUriData> {
    override fun createFromParcel(parcel: Parcel): CollageMediaUriData {
      return CollageMediaUriData(
          uri = parcel.readParcelable(CollageMediaUriData::class.java.classLoader) as Uri,
          orientation = if (parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<CollageMediaUriData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR = UriDataCreator()
  }
}
