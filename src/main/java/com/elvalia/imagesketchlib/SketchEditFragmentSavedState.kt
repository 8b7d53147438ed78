/*
 * Holds the sketch editor's restorable state and parcels it by hand. writeToParcel writes the
 * fields in a fixed order, with enums stored as their names. createFromParcel in CREATOR reads
 * them back in that same order, so both methods must change together. equals, hashCode and
 * toString cover all eight properties, as a generated data class would.
 */
package com.elvalia.imagesketchlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState

/**
 * cacheName is the only val and defaults to the construction time in milliseconds.
 */
class SketchEditFragmentSavedState(
    val cacheName: Long = System.currentTimeMillis(),
    var sketchMode: SketchMode = SketchMode.SKETCH_NONE,
    var sketchColorItemViewState: SketchColorItemViewState? = null,
    var progressViewState: ProgressViewState? = null,
    var backgroundIconUrl: String? = null,
    var progressControlMode: ProgressControlMode = ProgressControlMode.HORIZONTAL,
    var showDetail: Boolean = false,
    var cacheBitmapFilePath: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cacheName)
        parcel.writeString(sketchMode.name)
        // A 0/1 marker precedes each nullable nested state, and createFromParcel reads it to
        // decide whether a payload follows.
        if (sketchColorItemViewState == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested state writes its fields inline into this parcel, between the marker and
            // the next field.
            sketchColorItemViewState?.writeToParcel(parcel, flags)
        }
        if (progressViewState == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progressViewState?.writeToParcel(parcel, flags)
        }
        // Null strings survive the round trip, because readString returns them as null.
        parcel.writeString(backgroundIconUrl)
        parcel.writeString(progressControlMode.name)
        // The Boolean is written as 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (showDetail) 1 else 0)
        parcel.writeString(cacheBitmapFilePath)
    }

    /**
     * No special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SketchEditFragmentSavedState) return false

        if (cacheName != other.cacheName) return false
        if (sketchMode != other.sketchMode) return false
        if (sketchColorItemViewState != other.sketchColorItemViewState) return false
        if (progressViewState != other.progressViewState) return false
        if (backgroundIconUrl != other.backgroundIconUrl) return false
        if (progressControlMode != other.progressControlMode) return false
        if (showDetail != other.showDetail) return false
        if (cacheBitmapFilePath != other.cacheBitmapFilePath) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold, where a null property contributes 0.
        var result = cacheName.hashCode()
        result = 31 * result + sketchMode.hashCode()
        result = 31 * result + (sketchColorItemViewState?.hashCode() ?: 0)
        result = 31 * result + (progressViewState?.hashCode() ?: 0)
        result = 31 * result + (backgroundIconUrl?.hashCode() ?: 0)
        result = 31 * result + progressControlMode.hashCode()
        result = 31 * result + showDetail.hashCode()
        result = 31 * result + (cacheBitmapFilePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SketchEditFragmentSavedState(cacheName=$cacheName, sketchMode=$sketchMode, sketchColorItemViewState=$sketchColorItemViewState, progressViewState=$progressViewState, backgroundIconUrl=$backgroundIconUrl, progressControlMode=$progressControlMode, showDetail=$showDetail, cacheBitmapFilePath=$cacheBitmapFilePath)"
    }

    companion object CREATOR : Parcelable.Creator<SketchEditFragmentSavedState> {

        override fun createFromParcel(parcel: Parcel): SketchEditFragmentSavedState {
            // Reads values positionally in the exact order writeToParcel wrote them, so any
            // mismatch shifts every later field.
            return SketchEditFragmentSavedState(
                parcel.readLong(),
                SketchMode.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    SketchColorItemViewState.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ProgressViewState.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                ProgressControlMode.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Backs creation of Parcelable arrays of this type, with every slot starting null.
         */
        override fun newArray(size: Int): Array<SketchEditFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

}
