/*
 * Saves and restores two view matrices, the image's and the drip's, across a View's saved-state
 * cycle. Each matrix goes into the parcel as its nine values, image first, then drip. One shared
 * nine-float array serves as scratch space for both reads and writes, and the restoring
 * constructor reads the values back in the same order they were written.
 */
package com.elvalia.imagedriplib

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class DripOverlayViewState : View.BaseSavedState {

  companion object CREATOR : Parcelable.Creator<DripOverlayViewState?> {

    override fun createFromParcel(source: Parcel): DripOverlayViewState {
      return DripOverlayViewState(source)
    }

    override fun newArray(size: Int): Array<DripOverlayViewState?> {
      return arrayOfNulls(size)
    }
  }

  /** Storage array to use with [Matrix.getValues] and [Matrix.setValues] */
  val matrixValues = FloatArray(9)

  var imageMatrix = Matrix()

  var dripMatrix = Matrix()

  // called when we are saving ourselves
  constructor(superState: Parcelable?) : super(superState)

  // called when we are being restored
  constructor(source: Parcel) : super(source) {
    // These reads must keep the order of writeToParcel, or the two matrices would be restored
    // swapped.
    source.readFloatArray(matrixValues)
    imageMatrix.setValues(matrixValues)

    source.readFloatArray(matrixValues)
    dripMatrix.setValues(matrixValues)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    super.writeToParcel(out, flags)

    imageMatrix.getValues(matrixValues)
    out.writeFloatArray(matrixValues)

    dripMatrix.getValues(matrixValues)
    out.writeFloatArray(matrixValues)
  }
}
