/*
 * Saves and restores a crop view's transform matrix, crop rectangle, aspect ratio and aspect mode
 * in a Parcel, after the superclass state. The parcel constructor reads fields in the same order
 * that writeToParcel writes them. The matrix is stored as its nine values, copied through the
 * shared matrixValues buffer.
 */
package com.elvalia.croprectlib.cropview

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.cropview.AspectMode

class CropViewState : View.BaseSavedState {
    var matrix: Matrix = Matrix()
    var cropRect: RectF = RectF()
    var aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE
    var aspectMode: AspectMode = AspectMode.FREE
    /**
     * Buffer reused for both reading and writing the matrix, sized for the nine entries of a 3x3
     * matrix.
     */
    val matrixValues: FloatArray = FloatArray(9)

    internal constructor(superState: Parcelable) : super(superState)
    internal constructor(input: Parcel) : super(input) {
        input.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
        cropRect.readFromParcel(input)
        // A null string falls back to the free ratio, but an unrecognised name makes valueOf
        // throw.
        aspectRatio = AspectRatio.valueOf(input.readString() ?: AspectRatio.ASPECT_FREE.name)
        aspectMode = AspectMode.valueOf(input.readString() ?: AspectMode.FREE.name)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
        cropRect.writeToParcel(out, flags)
        out.writeString(aspectRatio.name)
        out.writeString(aspectMode.name)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CropViewState> =
            object : Parcelable.Creator<CropViewState> {
                override fun createFromParcel(input: Parcel): CropViewState {
                    return CropViewState(input)
                }

                override fun newArray(size: Int): Array<CropViewState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
