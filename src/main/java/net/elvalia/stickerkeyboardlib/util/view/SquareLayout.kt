package net.elvalia.stickerkeyboardlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Passing the width spec as the height spec makes the measured height follow the width, so the
 * parent's height constraint is ignored.
 */
class SquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {

    // The width spec is used for both dimensions so the layout stays square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
