package com.elvalia.imagefilterlib.ui

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Models that represent Filter Value
 */
sealed class FilterValue : Parcelable {

    /**
     * Filter value as Sealed class
     *
     * @property constantValue constant value for specified filter
     */
    @Parcelize
    class Single(val constantValue: Float) : FilterValue()

    /**
     * Filter value as Sealed class  - Progress with max progress and initial progress
     *
     * @property progress current progress for specified filter
     * @property maxProgress maximum progress for specified filter
     */
    @Parcelize
    class Progress(val progress: Float = 0f, val maxProgress: Float = 100f) : FilterValue()

    /**
     * Creates a new FilterValue with the same params
     *
     * @return new FilterValue
     */
    fun copy(): FilterValue {
        /**
         * The when needs no else branch because FilterValue is sealed, so adding a new subclass
         * makes this fail to compile until a branch is added. Each branch builds a new instance,
         * so callers never share the receiver.
         */
        return when (this) {
            is Progress -> Progress(progress = progress, maxProgress = maxProgress)
            is Single -> Single(constantValue)
        }
    }
}
