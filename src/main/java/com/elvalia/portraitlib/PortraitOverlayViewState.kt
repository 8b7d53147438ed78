/*
 * Saved view state that carries a transformation matrix and a crop rectangle through a Parcel,
 * after the superclass state. The matrix travels as its nine values, copied through matrixValues.
 */
package com.elvalia.portraitlib

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class PortraitOverlayViewState : View.BaseSavedState {

    /**
     * readFloatArray fills this array in place, so its length must match the nine floats that were
     * written.
     */
    val matrixValues: FloatArray =
        FloatArray(9)
    var matrix: Matrix = Matrix()
    var cropBounds: RectF = RectF()


    constructor(superState: Parcelable?) : super(superState)

    /**
     * The reads must follow writeToParcel's order: super state, nine floats, then the rectangle.
     */
    constructor(`in`: Parcel) : super(`in`) {
        `in`.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
        cropBounds.readFromParcel(`in`)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // matrixValues does not track later changes to matrix, so it is refreshed from the matrix
        // before writing.
        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
        cropBounds.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PortraitOverlayViewState> =
            object : Parcelable.Creator<PortraitOverlayViewState> {
                override fun createFromParcel(`in`: Parcel): PortraitOverlayViewState {
                    return PortraitOverlayViewState(`in`)
                }

                override fun newArray(size: Int): Array<PortraitOverlayViewState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
