/*
 * Wraps one font choice for a data-bound row, turning its selection flag and font entry into the
 * row's highlight color, pro-badge visibility and typeface.
 */
package com.elvalia.texteditorlib.ui.view.fonts

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import res.ColorRes
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData

data class FontItemViewState(
    val textStyleFontData: TextStyleFontData,
    var isSelected: Boolean
) {
    /**
     * Blue when isSelected is true, white otherwise, resolved through the given context.
     */
    fun getColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(
                context,
                ColorRes.color_blue
            )
        } else {
            ContextCompat.getColor(
                context,
                ColorRes.color_white
            )
        }
    }

    /**
     * Shows the badge only for PRO fonts; a null fontItem counts as not PRO and hides it.
     */
    val visibility: Int
        get() {
            return if (textStyleFontData.fontItem?.availableType == AvailableType.PRO) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Null when textStyleFontData has no fontItem.
     */
    val typeface: Typeface?
        get() {
            return textStyleFontData.fontItem?.typeFace
        }
}
