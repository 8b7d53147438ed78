/*
 * Models one font download as a Loading, Success or Error state, each carrying its FontItem and
 * implementing Parcelable by hand. Every variant writes its FontItem first through
 * FontItem.writeToParcel and reads it back with FontItem.CREATOR, so the item's layout always
 * leads the parcel. Error then appends its throwable as a Serializable after the item.
 */
package com.elvalia.fontslib.downloader

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.fontslib.model.FontItem

/**
 * fontItem is open so each variant can override it with its own constructor property, which the
 * data classes need for equals and copy.
 */
sealed class FontDownloadResponse(open val fontItem: FontItem) : Parcelable {

    data class Loading(override val fontItem: FontItem) : FontDownloadResponse(fontItem) {

        constructor(parcel: Parcel) : this(
            fontItem = FontItem.CREATOR.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            fontItem.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                return Loading(parcel)
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class Success(override val fontItem: FontItem) : FontDownloadResponse(fontItem) {
        /**
         * typeface is not written by writeToParcel and is not a constructor property, so a Success
         * rebuilt from a parcel has it unset, and reading it before assignment throws
         * UninitializedPropertyAccessException; it also takes no part in equals or hashCode.
         */
        lateinit var typeface: Typeface

        constructor(parcel: Parcel) : this(
            fontItem = FontItem.CREATOR.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            fontItem.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                return Success(parcel)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Error(
        override val fontItem: FontItem,
        val throwable: FontDownloadError
    ) : FontDownloadResponse(fontItem) {

        /**
         * Reads the item first and the throwable second, the same order writeToParcel uses;
         * swapping either side would misread the stream.
         */
        constructor(parcel: Parcel) : this(
            fontItem = FontItem.CREATOR.createFromParcel(parcel),
            throwable = parcel.readSerializable() as FontDownloadError
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            fontItem.writeToParcel(parcel, flags)
            parcel.writeSerializable(throwable)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(parcel)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }
}
