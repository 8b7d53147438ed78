/*
 * Carries crop options through a Parcel: whether to crop the bitmap, whether to show a discard
 * dialog, which aspect ratios to offer, whether back presses are overridden, and an optional
 * preset crop rectangle. The parcel constructor must read fields in the same order that
 * writeToParcel writes them. Booleans are sent as the ints 1 or 0, and the ratio list is sent as a
 * count followed by each enum name.
 */
package com.elvalia.croprectlib.data

import android.annotation.SuppressLint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

@SuppressLint("ParcelCreator")
data class CropRequest @JvmOverloads constructor(
    // should create a crop result bitmap using cropRect result
    val shouldCropBitmap: Boolean = true,
    val showDiscardDialog: Boolean = false,
    val includedAspectRatios: List<AspectRatio> = AspectRatio.values().toList(),
    val overrideBackPressed: Boolean = false,
    val bitmapCropRect: RectF? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        shouldCropBitmap = parcel.readInt() != 0,
        showDiscardDialog = parcel.readInt() != 0,
        includedAspectRatios = mutableListOf<AspectRatio>().apply {
            // This is the count written first by writeToParcel, so a list of three ratios reads 3
            // and then three names.
            val length = parcel.readInt()
            for (i in 0 until length) {
                // Each name must match an existing AspectRatio constant, or valueOf throws; a null
                // string fails the non-null assertion.
                this += AspectRatio.valueOf(parcel.readString()!!)
            }
        },
        overrideBackPressed = parcel.readInt() != 0,
        bitmapCropRect = parcel.readParcelable<RectF>(CropRequest::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (shouldCropBitmap) 1 else 0)
        parcel.writeInt(if (showDiscardDialog) 1 else 0)
        parcel.writeInt(includedAspectRatios.size)
        includedAspectRatios.forEach {
            parcel.writeString(it.name)
        }
        parcel.writeInt(if (overrideBackPressed) 1 else 0)
        parcel.writeParcelable(bitmapCropRect, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    @SuppressLint("ParcelCreator")
    class CropRequestCreator : Parcelable.Creator<CropRequest> {
        override fun createFromParcel(parcel: Parcel): CropRequest {
            return CropRequest(parcel)
        }

        override fun newArray(size: Int): Array<CropRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropRequest> = CropRequestCreator()
    }
}
