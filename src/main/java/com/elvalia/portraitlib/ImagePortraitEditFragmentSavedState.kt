package com.elvalia.portraitlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor

/**
 * Portrait edit fragment saved state.
 *
 * @property portraitId selected portrait id.
 * @property portraitSegmentationType current selected segmentation type.
 * @property portraitColor current selected portrait color.
 */
data class ImagePortraitEditFragmentSavedState(
    var portraitId: String?,
    var portraitSegmentationType: PortraitSegmentationType,
    var portraitColor: PortraitColor?
) : Parcelable {

    /**
     * True when the pick (portrait and colour) is the one other holds; the tab does not count. With
     * no other state to compare to, nothing counts as changed.
     */
    fun isSameAs(other: ImagePortraitEditFragmentSavedState?): Boolean =
        other == null || (portraitId == other.portraitId && portraitColor == other.portraitColor)

    companion object {

        /**
         * The state of a fresh screen: the first portrait, the overlay tab, no colour picked.
         */
        fun createDefault() = ImagePortraitEditFragmentSavedState("Portrait1", PortraitSegmentationType.PORTRAIT_OVERLAY, null)

        @JvmField
        val CREATOR: Parcelable.Creator<ImagePortraitEditFragmentSavedState> =
            object : Parcelable.Creator<ImagePortraitEditFragmentSavedState> {
                override fun createFromParcel(source: Parcel): ImagePortraitEditFragmentSavedState {
                    // Reads must match writeToParcel's order: the id, then the type's enum name,
                    // then a 0/1 flag followed by the color only when the flag is 1.
                    return ImagePortraitEditFragmentSavedState(
                        source.readString(),
                        PortraitSegmentationType.valueOf(source.readString()!!),
                        if (source.readInt() == 0) null else PortraitColor.CREATOR.createFromParcel(
                            source
                        )
                    )
                }

                override fun newArray(size: Int): Array<ImagePortraitEditFragmentSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeString(portraitId)
        writeString(portraitSegmentationType.name)
        // The leading int marks presence, so a null color costs one int and a set color is written
        // right after a 1.
        if (portraitColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            portraitColor!!.writeToParcel(parcel, i)
        }
    }
}
