/*
 * Base type for the rows of the effect list. Each row carries a style id and a selection flag, and
 * the color getters turn that flag into the selected or default color resource. isLocked returns
 * false unless a subtype overrides it.
 */
package com.elvalia.fentenix.ui.magic

import android.content.Context
import com.elvalia.fentenix.R
import androidx.core.content.ContextCompat

sealed class ItemViewState(open var isSelected: Boolean, open val styleId: String) {
    open fun isLocked(context: Context?) = false

    /**
     * The background and the text color both follow isSelected alone, so flipping that flag and
     * rebinding the row is enough to restyle it.
     */
    fun getBackgroundColor(context: Context): Int {
        return when (isSelected) {
            true -> ContextCompat.getColor(context, R.color.magic_lib_effect_name_selected_background)
            false -> ContextCompat.getColor(context, R.color.magic_lib_effect_name_default_background)
        }
    }

    fun getTextColor(context: Context): Int {
        return when (isSelected) {
            true -> ContextCompat.getColor(context, R.color.magic_lib_effect_name_selected_text)
            false -> ContextCompat.getColor(context, R.color.magic_lib_effect_name_default_text)
        }
    }
}
