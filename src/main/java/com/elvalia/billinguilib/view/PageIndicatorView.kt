/*
 * Builds its dots afresh on every setCount call; it keeps no page state and only draws the dots.
 */
package com.elvalia.billinguilib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.elvalia.billinguilib.R

/**
 * A row of dots, one per page.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setCount(count: Int) {
        removeAllViews()
        // A 4dp side margin in pixels, for example 8 at density 2.0, so the gap between two
        // neighbouring dots is twice that.
        val margin = (4 * resources.displayMetrics.density).toInt()
        // A count of zero or less leaves the row empty.
        repeat(count) {
            val dot = ImageView(context)
            dot.setImageResource(R.drawable.billinguilib_page_dot)
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(margin, 0, margin, 0)
            addView(dot, params)
        }
    }
}
