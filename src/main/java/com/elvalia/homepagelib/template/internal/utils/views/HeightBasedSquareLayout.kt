package com.elvalia.homepagelib.template.internal.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Makes the width of the view equal to its height while preserving its height as it is.
 */
internal class HeightBasedSquareLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is used for both axes, so an exact 48dp height measures as 48dp by 48dp.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
