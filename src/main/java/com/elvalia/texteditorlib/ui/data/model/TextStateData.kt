/*
 * Stores one text item's width, background rectangle, three transform matrices and mode in Parcel
 * form. Each Matrix is flattened into its nine values with getValues and rebuilt on a new Matrix
 * with setValues. The mode is written as its ordinal. The reader follows the writer's field order
 * exactly.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.sticker.Mode

data class TextStateData(
    val width: Float,
    val backgroundRectF: RectF,
    val backgroundMatrix: Matrix,
    val textMatrix: Matrix,
    val snapBackgroundMatrix: Matrix,
    val mode: Mode
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(width)
        parcel.writeParcelable(backgroundRectF, flags)

        // getValues fills nine floats; writeFloatArray also writes the length, and readFloatArray
        // on the reading side throws if that length differs from its nine-slot target.
        val backgroundMatrixValues = FloatArray(9)
        backgroundMatrix.getValues(backgroundMatrixValues)
        parcel.writeFloatArray(backgroundMatrixValues)

        val textMatrixValues = FloatArray(9)
        textMatrix.getValues(textMatrixValues)
        parcel.writeFloatArray(textMatrixValues)

        val snapBackgroundMatrixValues = FloatArray(9)
        snapBackgroundMatrix.getValues(snapBackgroundMatrixValues)
        parcel.writeFloatArray(snapBackgroundMatrixValues)

        // Because the ordinal is stored, reordering Mode's constants changes which mode a parcel
        // written earlier reads back as.
        parcel.writeInt(mode.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<TextStateData> {
        override fun createFromParcel(parcel: Parcel): TextStateData {
            val width = parcel.readFloat()
            // The rect was written with writeParcelable, so it carries a class header and is read
            // back through readParcelable; the field is non-null, which the !! relies on.
            val backgroundRect = parcel.readParcelable<RectF>(RectF::class.java.classLoader)!!

            val backgroundMatrixValues = FloatArray(9)
            parcel.readFloatArray(backgroundMatrixValues)
            val backgroundMatrix = Matrix().apply {
                setValues(backgroundMatrixValues)
            }

            val textMatrixValues = FloatArray(9)
            parcel.readFloatArray(textMatrixValues)
            val textMatrix = Matrix().apply {
                setValues(textMatrixValues)
            }

            val snapBackgroundMatrixValues = FloatArray(9)
            parcel.readFloatArray(snapBackgroundMatrixValues)
            val snapBackgroundMatrix = Matrix().apply {
                setValues(snapBackgroundMatrixValues)
            }

            // Indexes Mode.values() by the stored ordinal; a value outside the constant range
            // throws ArrayIndexOutOfBoundsException.
            val mode = Mode.values()[parcel.readInt()]

            return TextStateData(
                width = width,
                backgroundRectF = backgroundRect,
                backgroundMatrix = backgroundMatrix,
                textMatrix = textMatrix,
                snapBackgroundMatrix = snapBackgroundMatrix,
                mode = mode
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<TextStateData?>(size)
    }
}
