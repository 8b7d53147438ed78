/*
 * Two listeners drive views from the pager's callbacks: one during drags, the other once a page is
 * selected.
 */
package promotion2

import android.animation.ArgbEvaluator
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** Blends the view's background from one page's colour to the next while the pager moves. */
class GradientPageListener(private val view: View, private val colors: List<Int>) : ViewPager.SimpleOnPageChangeListener() {

    private val evaluator = ArgbEvaluator()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (colors.isEmpty()) return
        // Both indices are clamped to the list, so the last page, or a list shorter than the
        // pages, blends a colour with itself; position 1 at offset 0.5 mixes colours 1 and 2
        // halfway.
        val from = colors[position.coerceIn(colors.indices)]
        val to = colors[(position + 1).coerceIn(colors.indices)]
        view.setBackgroundColor(evaluator.evaluate(positionOffset, from, to) as Int)
    }
}

/** Shows the text of the page that is selected. */
class TextPageListener(private val textView: TextView, private val texts: List<String>) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // A position past the end of texts leaves the current text as it is.
        texts.getOrNull(position)?.let { textView.text = it }
    }
}
