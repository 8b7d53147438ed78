/*
 * Saves the poster view's image matrix with the view's saved state. The parcel constructor and
 * writeToParcel must stay symmetric: the nine matrix values follow the base state's data. CREATOR
 * rebuilds the state through the parcel constructor when the system restores it.
 */
package com.elvalia.imageposterlib.ui

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class ImagePosterViewState : View.BaseSavedState {

    /**
     * Scratch buffer that holds the nine matrix values during reads and writes.
     */
    private val matrixValues = FloatArray(9)
    var matrix: Matrix = Matrix()

    // used to create from parcel
    constructor(source: Parcel) : super(source) {
        source.readFloatArray(matrixValues)

        matrix.setValues(matrixValues)
    }

    // used to create from super state
    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
    }

    companion object CREATOR : Parcelable.Creator<ImagePosterViewState> {

        override fun createFromParcel(source: Parcel): ImagePosterViewState {
            return ImagePosterViewState(source)
        }

        override fun newArray(size: Int): Array<ImagePosterViewState?> {
            return arrayOfNulls(size)
        }
    }
}
