/*
 * Saves and restores a crop view's matrix, crop rectangle, aspect ratio and aspect mode on top of
 * View.BaseSavedState, and the Parcel constructor must read the fields in the order writeToParcel
 * writes them.
 */
package com.elvalia.croppylib.cropview

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

class CropViewState : View.BaseSavedState {

  /**
   * Scratch buffer for the nine values of the 3x3 matrix, shared by the constructor and
   * writeToParcel.
   */
  val matrixValues = FloatArray(9)

  var matrix: Matrix = Matrix()

  var cropRect: RectF = RectF()

  var aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE

  var aspectMode: AspectMode = AspectMode.FREE

  constructor(source: Parcel) : super(source) {
    source.readFloatArray(matrixValues)
    matrix.setValues(matrixValues)
    cropRect.readFromParcel(source)
    // Enums are stored by name, a null string falls back to the free defaults, and a name that
    // matches no constant makes valueOf throw.
    aspectRatio = AspectRatio.valueOf(source.readString() ?: AspectRatio.ASPECT_FREE.name)
    aspectMode = AspectMode.valueOf(source.readString() ?: AspectMode.FREE.name)
  }

  constructor(superState: Parcelable) : super(superState)

  override fun writeToParcel(out: Parcel, flags: Int) {
    super.writeToParcel(out, flags)
    matrix.getValues(matrixValues)
    out.writeFloatArray(matrixValues)
    cropRect.writeToParcel(out, flags)
    out.writeString(aspectRatio.name)
    out.writeString(aspectMode.name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CropViewState> = object : Parcelable.Creator<CropViewState> {
      override fun createFromParcel(source: Parcel): CropViewState {
        return CropViewState(source)
      }

      override fun newArray(size: Int): Array<CropViewState?> {
        return arrayOfNulls(size)
      }
    }
  }
}
