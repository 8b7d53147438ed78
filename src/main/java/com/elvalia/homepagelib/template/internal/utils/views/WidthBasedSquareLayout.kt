package com.elvalia.homepagelib.template.internal.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Makes the height of the view equal to its width while preserving its width as it is.
 */
internal class WidthBasedSquareLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both axes, so an exact 120dp width measures as 120dp by
        // 120dp.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
