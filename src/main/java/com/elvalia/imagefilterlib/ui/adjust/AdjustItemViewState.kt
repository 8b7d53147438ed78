/*
 * Holds the mutable display state of one adjust item: its filter model, default and current filter
 * values, filtered image URI, selection flag and resource ids. Views read tint colour, label text
 * and indicator visibility from it. Tint follows isSelected, and the indicator follows whether the
 * current progress differs from the default. Progress updates replace filterValue and are allowed
 * only while it holds a Progress value.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.content.Context
import android.net.Uri
import android.view.View
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.FilterValue
import androidx.core.content.ContextCompat

/**
 * A view state for adjust item.
 */
data class AdjustItemViewState(
    var adjustModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    var filteredBitmapUri: Uri,
    var isSelected: Boolean,
    var adjustIconDrawableRes: Int,
    var adjustTextStringRes: Int
) {

    fun getFilterId(): String {
        return adjustModel.filterId
    }

    fun getAdjustText(context: Context): String {
        return context.getString(adjustTextStringRes)
    }

    fun getTintColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(
                context,
                R.color.colorAdjustItemSelectedTint
            )
        } else {
            ContextCompat.getColor(
                context,
                R.color.colorAdjustItemUnselectedTint
            )
        }
    }

    /**
     * Gives the same colour as getTintColor for each selection state.
     */
    fun getItemTintColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(
                context,
                R.color.colorAdjustItemSelectedTint
            )
        } else {
            ContextCompat.getColor(
                context,
                R.color.colorAdjustItemUnselectedTint
            )
        }
    }

    fun hasProgressChanged(): Boolean {
        val currentValue = filterValue

        // If either value is not Progress, the result is false, so non-progress items never show
        // the indicator.
        return if (currentValue is FilterValue.Progress && defaultFilterValue is FilterValue.Progress) {
            val prog1 = currentValue.progress
            val prog2 = defaultFilterValue.progress
            // Exact float comparison: default 0.0 with current 0.0 gives false, while current 0.5
            // gives true.
            prog1 != prog2
        } else {
            false
        }
    }

    fun getIndicatorVisibility(): Int {
        return if (hasProgressChanged()) {
            View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            View.INVISIBLE
        }
    }

    fun isPremium(): Boolean {
        // Any availableType other than FREE counts as premium.
        return adjustModel.availableType != AvailableType.FREE
    }

    fun updateProgress(progress: Float) {
        val currentState = filterValue
        // defaultFilterValue is left unchanged, so hasProgressChanged keeps comparing against the
        // original value.
        if (currentState is FilterValue.Progress) {
            val newState = FilterValue.Progress(progress)
            filterValue = newState
        } else {
            throw IllegalStateException("Filter item is not progressive. $filterValue")
        }
    }
}
