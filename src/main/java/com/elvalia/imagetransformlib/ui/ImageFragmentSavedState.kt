/*
 * Carries the selected transformation type through a Parcel by writing the enum constant's name
 * and reading it back by name. The no-argument constructor starts at HORIZONTAL.
 */
package com.elvalia.imagetransformlib.ui

import android.os.Parcel
import android.os.Parcelable

data class ImageFragmentSavedState(
    var transformationType: TransformationType
) : Parcelable {

    constructor() : this(TransformationType.HORIZONTAL)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transformationType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageFragmentSavedState> =
            object : Parcelable.Creator<ImageFragmentSavedState> {
                override fun createFromParcel(parcel: Parcel): ImageFragmentSavedState {
                    // A missing string fails on the non-null assertion, and a string that names no
                    // constant makes valueOf throw, so reads must mirror writeToParcel exactly.
                    return ImageFragmentSavedState(TransformationType.valueOf(parcel.readString()!!))
                }

                override fun newArray(size: Int): Array<ImageFragmentSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
