/*
 * Saves and restores a view's transform matrix, bounds, aspect ratio and double-tap state through
 * a Parcel. The parcel constructor must read values in exactly the order writeToParcel writes
 * them: the bounds, then the nine matrix values, then the aspect ratio name, then the double-tap
 * name.
 */
package com.elvalia.imagefitlib.backgroundview

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

internal class BackgroundViewState : View.BaseSavedState {

    /**
     * Reusable buffer for the nine values of the 3x3 matrix while they are copied to and from the
     * parcel.
     */
    private val matrixValues = FloatArray(9)
    var matrix = Matrix()
    var bounds = RectF()
    var aspectRatio = AspectRatio.ASPECT_INS_1_1
    var doubleTapStatus = DoubleTapStatus.FIT

    constructor(superState: Parcelable) : super(superState)

    constructor(parcel: Parcel) : super(parcel) {
        bounds.readFromParcel(parcel)
        parcel.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
        // A null string falls back to ASPECT_INS_1_1, but a name that is not in the enum makes
        // valueOf throw IllegalArgumentException.
        aspectRatio = with(parcel.readString() ?: AspectRatio.ASPECT_INS_1_1.name) {
            AspectRatio.valueOf(this)
        }
        doubleTapStatus = with(parcel.readString() ?: DoubleTapStatus.FIT.name) {
            DoubleTapStatus.valueOf(this)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        bounds.writeToParcel(out, flags)
        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
        out.writeString(aspectRatio.name)
        out.writeString(doubleTapStatus.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BackgroundViewState> {

            override fun createFromParcel(source: Parcel): BackgroundViewState {
                return BackgroundViewState(source)
            }

            override fun newArray(size: Int): Array<BackgroundViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
