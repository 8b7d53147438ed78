/*
 * A text view that always reports itself focused.
 */
package com.elvalia.homepagelib.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that always counts as focused, so a marquee title scrolls without the user
 * touching it.
 */
class AutoFocusedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * TextView runs a marquee only while the view is focused or selected; only the answer changes
     * here, not real focus.
     */
    override fun isFocused(): Boolean = true
}
