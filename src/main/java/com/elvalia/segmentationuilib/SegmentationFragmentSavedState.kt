/*
 * Parcelable state of the segmentation screen, built from deep link data or defaults and written
 * to and read from a Parcel field by field. SavedStateFactory maps the deep link tab to a
 * SegmentationType and fills in the starting motion values. differsFrom compares only the
 * user-editable choices. writeToParcel and SavedStateCreator must keep the same field order and
 * encoding, or reads shift onto the wrong fields.
 */
package com.elvalia.segmentationuilib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

/**
 * Saved state of the segmentation fragment, created from deep link data by [SavedStateFactory].
 */
data class SegmentationFragmentSavedState(
    var backgroundId: String?,
    var spiralId: String?,
    val segmentationType: SegmentationType,
    val hasBlur: Boolean?,
    val hasMotion: Boolean?,
    var customBgCroppedPath: String?,
    var selectedGalleryPhotoPath: String?,
    var motionDensity: Int,
    var motionAlpha: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationFragmentSavedState> = SavedStateCreator()
    }

    object SavedStateFactory {
        fun fromDeepLink(deepLinkData: DeepLinkResult.SegmentationDeepLinkData): SegmentationFragmentSavedState {
            val data = deepLinkData
            val state = data.tab
            // A missing background id becomes "-1" only on the BACKGROUND tab. On other tabs it
            // stays null.
            val backgroundId = when (data.backgroundId == null) {
                true -> {
                    when (state) {
                        DeepLinkSegmentationType.BACKGROUND -> "-1"
                        else -> null
                    }
                }
                false -> data.backgroundId
            }
            // Any tab other than the three mapped ones throws, so a deep link with an unmapped tab
            // cannot build a state.
            val type = when (state) {
                DeepLinkSegmentationType.BACKGROUND -> SegmentationType.BACKGROUND
                DeepLinkSegmentationType.MOTION -> SegmentationType.MOTION
                DeepLinkSegmentationType.SPIRAL -> SegmentationType.SPIRAL
                else -> throw RuntimeException("segmentationuilib : wrong tab : $state")
            }
            // The paths always start null, and motion starts at density 5 and alpha 220.
            return SegmentationFragmentSavedState(
                backgroundId = backgroundId,
                spiralId = data.spiralId,
                hasBlur = data.hasBlur,
                segmentationType = type,
                hasMotion = data.hasMotion,
                customBgCroppedPath = null,
                selectedGalleryPhotoPath = null,
                motionDensity = 5,
                motionAlpha = 220
            )
        }

        /**
         * Takes the tab and ids from a default SegmentationDeepLinkData, so it throws like
         * fromDeepLink if that tab is unmapped.
         */
        fun createDefault() = fromDeepLink(DeepLinkResult.SegmentationDeepLinkData())
    }

    /**
     * Type, blur, motion flags and paths are ignored, so two states with equal ids and motion
     * values count as equal here.
     */
    fun differsFrom(otherState: SegmentationFragmentSavedState): Boolean {
        return backgroundId != otherState.backgroundId
                || spiralId != otherState.spiralId
                || motionDensity != otherState.motionDensity
                || motionAlpha != otherState.motionAlpha
    }

    override fun describeContents(): Int = 0

    class SavedStateCreator : Parcelable.Creator<SegmentationFragmentSavedState> {
        override fun createFromParcel(source: Parcel): SegmentationFragmentSavedState {
            return SegmentationFragmentSavedState(
                source.readString(),
                source.readString(),
                SegmentationType.valueOf(source.readString()!!),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SegmentationFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(backgroundId)
            writeString(spiralId)
            writeString(segmentationType.name)
            // Null writes one int (0). Non-null writes two ints, 1 and then the value, which
            // matches the reads in createFromParcel.
            if (hasBlur == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasBlur) 1 else 0)
            }
            if (hasMotion == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasMotion) 1 else 0)
            }
            writeString(customBgCroppedPath)
            writeString(selectedGalleryPhotoPath)
            writeInt(motionDensity)
            writeInt(motionAlpha)
        }
    }
}
