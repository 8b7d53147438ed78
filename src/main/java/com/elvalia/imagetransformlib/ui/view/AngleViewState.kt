/*
 * Carries AngleView's offset, its live and stored degrees and the active type through
 * instance-state saving. writeToParcel appends these after the superclass state, and CREATOR reads
 * them back in the same order, so both lists must change together. The type is stored as its enum
 * name.
 */
package com.elvalia.imagetransformlib.ui.view

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.imagetransformlib.ui.TransformationType

internal class AngleViewState : View.BaseSavedState {

    var offsetX = 0f
    var verticalDegree = 0.0
    var horizontalDegree = 0.0
    var rotateDegree = 0.0
    var degree = 0.0
    var lastDegree = 0.0
    var transformationType = TransformationType.HORIZONTAL

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(offsetX)
        out.writeDouble(verticalDegree)
        out.writeDouble(horizontalDegree)
        out.writeDouble(rotateDegree)
        out.writeDouble(degree)
        out.writeDouble(lastDegree)
        // Read back with valueOf, which throws if no enum constant has this name.
        out.writeString(transformationType.name)
    }

    /**
     * Used by CREATOR; the base class reads its own state from the parcel first, and the fields
     * are read after it.
     */
    constructor(source: Parcel?) : super(source)

    /**
     * Used when saving, to wrap the superclass state.
     */
    constructor(superState: Parcelable?) : super(superState)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AngleViewState> = object : Parcelable.Creator<AngleViewState> {

            override fun createFromParcel(source: Parcel): AngleViewState {
                val state = AngleViewState(source)
                state.transformationType = TransformationType.HORIZONTAL
                // Reads in exactly the order writeToParcel writes.
                state.offsetX = source.readFloat()
                state.verticalDegree = source.readDouble()
                state.horizontalDegree = source.readDouble()
                state.rotateDegree = source.readDouble()
                state.degree = source.readDouble()
                state.lastDegree = source.readDouble()
                // A missing name falls back to HORIZONTAL.
                state.transformationType = TransformationType.valueOf(
                    source.readString() ?: TransformationType.HORIZONTAL.name
                )
                return state
            }

            override fun newArray(size: Int): Array<AngleViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
