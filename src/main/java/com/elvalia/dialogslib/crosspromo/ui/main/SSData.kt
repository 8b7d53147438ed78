/*
 * Wraps one int, drawableId, so it can travel through a Parcel; the private parcel constructor is
 * reached only through CREATOR.
 */
package com.elvalia.dialogslib.crosspromo.ui.main

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class SSData(val drawableId: Int) : Parcelable {

  private constructor(parcel: Parcel) : this(
    parcel.readInt()
  )

  override fun describeContents() = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeInt(drawableId)
  }

  companion object {

    @SuppressLint("UniqueConstants")
    @JvmField
    val CREATOR = object : Parcelable.Creator<SSData> {

      // Reads back exactly the single int that writeToParcel wrote.
      override fun createFromParcel(parcel: Parcel) =
        SSData(
          parcel
        )

      override fun newArray(size: Int) =
        arrayOfNulls<SSData>(size)
    }
  }
}
