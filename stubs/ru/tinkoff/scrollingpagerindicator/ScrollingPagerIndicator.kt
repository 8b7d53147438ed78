// Stand-in for the ScrollingPagerIndicator view of the Tinkoff scrolling pager indicator library,
// which no registry here serves. The carousel widget finds it in its layout and attaches it to its
// list: it draws one dot per item of the list's adapter, the page shown first in the list filled.
package ru.tinkoff.scrollingpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var recyclerView: RecyclerView? = null

    /** The number of dots: the attached list's item count. */
    val dotCount: Int
        get() = recyclerView?.adapter?.itemCount ?: 0

    /** The page whose dot is filled: the first item the list shows, 0 before it has laid out. */
    val currentPage: Int
        get() = ((recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0)
            .coerceAtLeast(0)

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
        })
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = invalidate()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = invalidate()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = invalidate()
        })
        invalidate()
    }

    /**
     * Every item gets a dot, in fixed grey shades sized by the view height, and no layout
     * attribute is read; the library shows a limited number of dots (spi_visibleDotCount) in the
     * colours of its attributes.
     */
    override fun onDraw(canvas: Canvas) {
        val count = dotCount
        val radius = height / 2f
        val step = radius * 3
        var x = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == currentPage) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, radius, radius, paint)
            x += step
        }
    }
}
