/*
 * Spaces out grid or list cells so that neighbouring cells end up spacing pixels apart while the
 * outer edges get nothing. getItemOffsets finds the span count, the cell's slot across the scroll
 * axis and its line along it. It then splits spacing on each side with the two companion helpers:
 * a cell gives spacing*i/n before itself and spacing-spacing*(i+1)/n after, so the two halves that
 * meet between neighbours always add up to spacing.
 */
package app.gallery5

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    companion object {
        // Share of the spacing placed before slot [index] out of [count] slots.
        @JvmStatic
        fun leadingOffset(spacing: Int, index: Int, count: Int?): Int {
            // With spacing 30 over 3 slots this gives 0, 10 and 20.
            return if (count == null || count == 0) 0 else spacing * index / count
        }

        // Share of the spacing placed after slot [index] out of [count] slots.
        @JvmStatic
        fun trailingOffset(spacing: Int, index: Int, count: Int?): Int {
            // A null count, meaning no adapter, puts the full spacing after the cell. With spacing
            // 30 over 3 slots this gives 20, 10 and 0, so slots 0 and 1 meet at 20 + 10 = 30.
            if (count == null) return spacing
            if (count == 0) return 0
            return spacing - spacing * (index + 1) / count
        }
    }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }
        val childPosition = parent.getChildAdapterPosition(view)
        // RecyclerView returns NO_POSITION (-1) for a view with no adapter position, such as one
        // being removed; such views get zero offsets.
        if (childPosition < 0) {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
            return
        }

        // Derived from the adapter position, so it matches the layout only when every item fills
        // one span, in order.
        val spanIndex = childPosition % spanCount

        // Lines along the scroll axis, rounded up: 7 items over 3 spans give 3.
        val count: Int? = parent.adapter?.let { adapter -> (adapter.itemCount + spanCount - 1) / spanCount }
        val orientation = when (val layoutManager = parent.layoutManager) {
            is LinearLayoutManager -> layoutManager.orientation
            is GridLayoutManager -> layoutManager.orientation
            is StaggeredGridLayoutManager -> layoutManager.orientation
            else -> RecyclerView.VERTICAL
        }

        val lineNum = childPosition / spanCount
        val spacingLocal = spacing
        when (orientation) {
            RecyclerView.VERTICAL -> {
                // A plain LinearLayoutManager gives spanCount 1, so both cross-axis offsets come
                // out as 0.
                outRect.left = leadingOffset(spacingLocal, spanIndex, spanCount)
                outRect.right = trailingOffset(spacingLocal, spanIndex, spanCount)

                outRect.top = leadingOffset(spacingLocal, lineNum, count)
                outRect.bottom = trailingOffset(spacingLocal, lineNum, count)
            }
            RecyclerView.HORIZONTAL -> {
                outRect.top = leadingOffset(spacingLocal, spanIndex, spanCount)
                outRect.bottom = trailingOffset(spacingLocal, spanIndex, spanCount)

                outRect.left = leadingOffset(spacingLocal, lineNum, count)
                outRect.right = trailingOffset(spacingLocal, lineNum, count)
            }
        }
    }
}
