/*
 * Holds the optional background choices (gradient, blur, color, single color and texture id) and
 * flattens them into a Parcel so they survive state saving. Each nullable model is written as an
 * int flag, followed by the model's own parcel data when the flag is 1. The texture id goes last
 * as a nullable string. createFromParcel reads the same fields in the same order, so the two
 * methods must be changed together.
 */
package com.elvalia.imagefitlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel

data class BackgroundModelSavedState(
    val gradientModel: GradientModel? = null,
    val blurModel: BlurModel? = null,
    val colorModel: ColorModel? = null,
    val singleColorModel: SingleColorModel? = null,
    val textureId: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag comes before each model so the reader knows whether to call that model's
        // creator. The reader treats any nonzero flag as present.
        if (gradientModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            gradientModel.writeToParcel(dest, flags)
        }

        if (blurModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            blurModel.writeToParcel(dest, flags)
        }

        if (colorModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            colorModel.writeToParcel(dest, flags)
        }

        if (singleColorModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            singleColorModel.writeToParcel(dest, flags)
        }

        // writeString accepts null, so a missing texture id needs no flag of its own.
        dest.writeString(textureId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BackgroundModelSavedState> {
        /**
         * Kotlin evaluates arguments left to right, so each readInt consumes the flag just before
         * the model it guards. For example, flags 0, 1, 0, 0 give only a BlurModel, followed by
         * the trailing texture string.
         */
        override fun createFromParcel(parcel: Parcel): BackgroundModelSavedState =
            BackgroundModelSavedState(
                parcel.readInt().takeIf { it != 0 }
                    ?.let { GradientModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { BlurModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { ColorModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }
                    ?.let { SingleColorModel.CREATOR.createFromParcel(parcel) },
                parcel.readString()
            )

        override fun newArray(size: Int): Array<BackgroundModelSavedState?> = arrayOfNulls(size)
    }
}
