/*
 * Frame layout kept square by measuring its height from the width spec.
 */
package com.elvalia.gallerylib.data.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec twice makes the height follow the width, e.g. 300px wide gives
        // 300px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
