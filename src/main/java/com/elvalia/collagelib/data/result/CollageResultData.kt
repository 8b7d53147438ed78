/*
 * Parcels a list of media entries plus two flags as the count, then each entry in
 * CollageMediaUriData's format, then both flags as ints; ResultDataCreator reads them back in
 * exactly that order.
 */
package com.elvalia.collagelib.data.result

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.collagelib.data.CollageMediaUriData

data class CollageResultData(
    val mediaUriList: ArrayList<CollageMediaUriData>,
    val isScrapBook: Boolean,
    val isBlur : Boolean
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(mediaUriList.size)
    mediaUriList.forEach {
      it.writeToParcel(dest, flags)
    }
    // Booleans are stored as 1 or 0 and read back as true for any nonzero value, and swapping
    // these two writes would swap the flags on restore.
    dest.writeInt(if (isScrapBook) 1 else 0)
    dest.writeInt(if (isBlur) 1 else 0)
  }

  class ResultDataCreator : Parcelable.Creator<CollageResultData> {
    override fun createFromParcel(parcel: Parcel): CollageResultData {
      val size = parcel.readInt()
      val arrayList = ArrayList<CollageMediaUriData>(size)
      for (i in 0 until size) {
        arrayList.add(CollageMediaUriData.CREATOR.createFromParcel(parcel))
      }
      val isScrapBook = parcel.readInt() != 0
      val isBlur = parcel.readInt() != 0
      return CollageResultData(arrayList, isScrapBook, isBlur)
    }

    override fun newArray(size: Int): Array<CollageResultData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR = ResultDataCreator()
  }
}
