/*
 * TextView helpers that show a UiText, either alone or with a colour and size from resources.
 */
package com.elvalia.homepagelib.template.internal.utils.extensions

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import media.model.UiText

/**
 * Shows the text: a string resource or a literal.
 */
internal fun TextView.setUiText(text: UiText) {
    when (text) {
        is UiText.ResourceText -> setText(text.textRes)
        is UiText.LiteralText -> this.text = text.text
    }
}

/**
 * Shows the text in the colour and the size (a dimension) of the given resources.
 */
internal fun TextView.show(text: UiText, color: Int, size: Int) {
    setUiText(text)
    setTextColor(ContextCompat.getColor(context, color))
    // getDimension already returns pixels, so the unit is PX: a 16sp dimen at scale 2 gives 32 px
    // and is set as 32 px rather than scaled again.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size))
}
