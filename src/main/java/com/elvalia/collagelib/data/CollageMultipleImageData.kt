/*
 * Parcels a list of media entries by writing the count and then each entry in
 * CollageMediaUriData's own format, and MultipleImageDataCreator reads them back in that order.
 */
package com.elvalia.collagelib.data

import android.os.Parcel
import android.os.Parcelable

data class CollageMultipleImageData(
    val mediaUriList: ArrayList<CollageMediaUriData>
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(mediaUriList.size)
    mediaUriList.forEach {
      it.writeToParcel(dest, flags)
    }
  }

  class MultipleImageDataCreator : Parcelable.Creator<CollageMultipleImageData> {
    override fun createFromParcel(parcel: Parcel): CollageMultipleImageData {
      // The leading count decides how many entries are read, and an empty list round-trips as a
      // lone 0.
      val size = parcel.readInt()
      val arrayList = ArrayList<CollageMediaUriData>(size)
      for (i in 0 until size) {
        arrayList.add(CollageMediaUriData.CREATOR.createFromParcel(parcel))
      }
      return CollageMultipleImageData(arrayList)
    }

    override fun newArray(size: Int): Array<CollageMultipleImageData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR = MultipleImageDataCreator()
  }
}
