/*
 * Saved view state for the segmentation view. It carries image, crop and mask matrices, two scale
 * factors and a view configuration through a Parcel after the base View state. Each matrix is
 * written as nine floats through one shared scratch array. The Parcel constructor reads fields
 * back in exactly the order writeToParcel writes them, and CREATOR routes restoration to that
 * constructor.
 */
package com.elvalia.segmentationuilib

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.segmentationuilib.data.SegmentationViewConfiguration

class SegmentationViewState : View.BaseSavedState {

    /**
     * Scratch buffer reused for all three matrices. setValues and getValues copy through it, so
     * the matrices never share storage.
     */
    private val matrixValues = FloatArray(9)
    var scaleX: Float = 1.0f
    var scaleY: Float = 1.0f

    var imageMatrix = Matrix()
    var cropMatrix = Matrix()
    var maskMatrix = Matrix()

    var configuration: SegmentationViewConfiguration = SegmentationViewConfiguration()

    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel) : super(source) {
        // Matrices are read as image, crop, mask, the same order writeToParcel uses.
        source.readFloatArray(matrixValues)
        // The base state is read first by super(source), so the matrices begin right after it.
        imageMatrix.setValues(matrixValues)

        source.readFloatArray(matrixValues)
        cropMatrix.setValues(matrixValues)

        source.readFloatArray(matrixValues)
        maskMatrix.setValues(matrixValues)

        scaleX = source.readFloat()
        scaleY = source.readFloat()

        configuration =
            source.readParcelable<SegmentationViewConfiguration>(SegmentationViewConfiguration::class.java.classLoader)!!
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The base state goes first, matching the order the Parcel constructor reads.
        super.writeToParcel(out, flags)

        imageMatrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)

        cropMatrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)

        maskMatrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)

        out.writeFloat(scaleX)
        out.writeFloat(scaleY)

        out.writeParcelable(configuration, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationViewState> =
            object : Parcelable.Creator<SegmentationViewState> {
                override fun createFromParcel(source: Parcel): SegmentationViewState =
                    SegmentationViewState(source)

                override fun newArray(size: Int): Array<SegmentationViewState?> =
                    arrayOfNulls(size)
            }
    }
}
