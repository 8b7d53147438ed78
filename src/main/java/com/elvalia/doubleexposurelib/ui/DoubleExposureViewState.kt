/*
 * Carries the crop rectangle through a view's saved-state parcel, next to the base state, so a
 * recreated view can restore its crop. The Parcel constructor and CREATOR are the read side of
 * writeToParcel.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class DoubleExposureViewState : View.BaseSavedState {

    /**
     * Starts as an empty rect, so a state built only from a superState carries a zero-sized crop
     * until one is assigned.
     */
    var cropRect: RectF = RectF()

    /**
     * The rect is written after the base state; createFromParcel must read it back in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        cropRect.writeToParcel(out, flags)
    }

    constructor(source: Parcel?) : super(source)

    constructor(superState: Parcelable?) : super(superState)

    companion object {

        // Parcelable needs a static field named CREATOR. @JvmField exposes the companion property
        // as that field rather than through a getter.
        @JvmField
        val CREATOR: Parcelable.Creator<DoubleExposureViewState> =
            object : Parcelable.Creator<DoubleExposureViewState> {
                override fun createFromParcel(source: Parcel): DoubleExposureViewState {
                    return DoubleExposureViewState(source).apply {
                        // The rect is read after the base constructor has consumed its part of the
                        // parcel.
                        cropRect = RectF().apply { readFromParcel(source) }
                    }
                }

                override fun newArray(size: Int): Array<DoubleExposureViewState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
