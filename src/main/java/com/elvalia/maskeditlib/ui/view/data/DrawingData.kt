/*
 * Holds one recorded stroke (its path, width and brush mode) and makes it Parcelable by hand, so
 * the whole stroke can go through a Parcel and be rebuilt by CREATOR.
 */
package com.elvalia.maskeditlib.ui.view.data

import android.os.Parcel
import android.os.Parcelable

data class DrawingData(
    val path: SerializablePath,
    val strokeWidth: Float,
    val brushType: BrushType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here (path, width, brush name) must match the read order in
        // createFromParcel, because a Parcel is read back positionally.
        dest.writeSerializable(path)
        dest.writeFloat(strokeWidth)
        dest.writeString(brushType.name)
    }

    companion object CREATOR : Parcelable.Creator<DrawingData> {
        override fun createFromParcel(parcel: Parcel): DrawingData {
            return DrawingData(
                parcel.readSerializable() as SerializablePath,
                parcel.readFloat(),
                BrushType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DrawingData?> {
            return arrayOfNulls(size)
        }
    }
}
