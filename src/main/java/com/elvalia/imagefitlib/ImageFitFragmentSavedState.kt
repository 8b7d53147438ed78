/*
 * Mutable snapshot of the fit screen's UI state, parcelled so it can be restored. It holds the
 * background choices, the selected controller type, whether the detail selection is open, the last
 * aspect ratio and a cache file path. By default it starts with a blur background, the BACKGROUND
 * type and a 1:1 aspect ratio.
 */
package com.elvalia.imagefitlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

data class ImageFitFragmentSavedState(
    var backgroundModelSavedState: BackgroundModelSavedState = BackgroundModelSavedState(
        blurModel = BlurModel()
    ),
    var selectedType: ImageFitSelectedType = ImageFitSelectedType.BACKGROUND,
    var isDetailSelectionVisible: Boolean = false,
    var lastAspectRatio: AspectRatio = AspectRatio.ASPECT_INS_1_1,
    var cacheFilePath: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        backgroundModelSavedState.writeToParcel(dest, flags)
        // Enums are stored by name and restored with valueOf, which throws if the stored name no
        // longer matches a constant. The reader's !! relies on these strings being non-null.
        dest.writeString(selectedType.name)
        dest.writeInt(if (isDetailSelectionVisible) 1 else 0)
        dest.writeString(lastAspectRatio.name)
        dest.writeString(cacheFilePath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageFitFragmentSavedState> {
        /**
         * Reads in exactly the order writeToParcel wrote. The nested background state comes first
         * and consumes its own flags and fields, then the type, visibility flag, aspect ratio and
         * path.
         */
        override fun createFromParcel(parcel: Parcel): ImageFitFragmentSavedState =
            ImageFitFragmentSavedState(
                BackgroundModelSavedState.CREATOR.createFromParcel(parcel),
                ImageFitSelectedType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                AspectRatio.valueOf(parcel.readString()!!),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<ImageFitFragmentSavedState?> = arrayOfNulls(size)
    }
}
