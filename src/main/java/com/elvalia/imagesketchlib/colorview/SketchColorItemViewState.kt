/*
 * Pairs a SketchColorData with a selection flag that the SelectableItemBase callback updates, and
 * turns the data's gradient strings into a shader. Parceling writes the nested data first and the
 * flag after it, and the creator reads them back in that same order.
 */
package com.elvalia.imagesketchlib.colorview

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Parcel
import android.os.Parcelable
import app.sketch.SelectableItemBase

data class SketchColorItemViewState(
    val sketchColorData: SketchColorData,
    var isSelected: Boolean
) : SelectableItemBase(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SketchColorItemViewState> = SketchColorItemViewStateCreator()
    }

    override fun onSelectionChanged(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    /**
     * Returns null when gradientColors is null. Otherwise each string goes through
     * Color.parseColor, which throws on bad input, and the colors are spaced evenly from the
     * origin to (halfWidth, halfHeight), mirrored beyond that point. LinearGradient needs at least
     * two colors.
     */
    fun createGradient(halfWidth: Float, halfHeight: Float): LinearGradient? {
        sketchColorData.gradientColors?.let { gradientArray ->
            val colors = gradientArray.mapIndexed { index, colorStr ->
                Color.parseColor(colorStr)
            }.toIntArray()

            return LinearGradient(
                0f,
                0f,
                halfWidth,
                halfHeight,
                colors,
                null,
                Shader.TileMode.MIRROR
            )
        }

        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested data is written first, so the creator has to read it before the flag int.
        sketchColorData.writeToParcel(dest, flags)
        // The flag is stored as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    class SketchColorItemViewStateCreator : Parcelable.Creator<SketchColorItemViewState> {
        override fun createFromParcel(parcel: Parcel): SketchColorItemViewState {
            return SketchColorItemViewState(
                SketchColorData.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SketchColorItemViewState?> {
            return arrayOfNulls(size)
        }
    }
}
