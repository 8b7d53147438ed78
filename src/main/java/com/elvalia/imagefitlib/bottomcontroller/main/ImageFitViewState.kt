/*
 * Derives colors and visibility flags from one selected type: the item matching it gets
 * colorSelectedBlue or VISIBLE, and every other item gets white or GONE.
 */
package com.elvalia.imagefitlib.bottomcontroller.main

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.imagefitlib.R.color as ColorIds

class ImageFitViewState(val selectedType: ImageFitSelectedType) {

    companion object {
        fun ofBackground(): ImageFitViewState = ImageFitViewState(ImageFitSelectedType.BACKGROUND)
        fun ofRatio(): ImageFitViewState = ImageFitViewState(ImageFitSelectedType.RATIO)
    }

    /**
     * Colors are looked up through ContextCompat on each call, so the result comes from the
     * resources of the Context passed in.
     */
    fun getRatioColor(context: Context): Int {
        return if (selectedType == ImageFitSelectedType.RATIO) ContextCompat.getColor(context, ColorIds.colorSelectedBlue) else ContextCompat.getColor(
            context, ColorIds.white
        )
    }

    fun getBackgroundColor(context: Context): Int {
        return if (selectedType == ImageFitSelectedType.BACKGROUND) ContextCompat.getColor(context, ColorIds.colorSelectedBlue) else ContextCompat.getColor(
            context, ColorIds.white
        )
    }

    val ratioVisibility: Int
        get() = if (selectedType == ImageFitSelectedType.RATIO) View.VISIBLE else View.GONE

    val backgroundVisibility: Int
        get() = if (selectedType == ImageFitSelectedType.BACKGROUND) View.VISIBLE else View.GONE

    /**
     * Neither factory builds a BORDER state, so this is VISIBLE only for a state constructed
     * directly with BORDER.
     */
    val borderVisibility: Int
        get() = if (selectedType == ImageFitSelectedType.BORDER) View.VISIBLE else View.GONE

    /**
     * Equality uses selectedType alone, matching hashCode, so two separate ofRatio() instances
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageFitViewState) return false

        return selectedType == other.selectedType
    }

    override fun hashCode(): Int {
        return selectedType.hashCode()
    }

    override fun toString(): String {
        return "ImageFitViewState(imageFitSelectedType=$selectedType)"
    }

}
