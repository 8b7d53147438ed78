/*
 * Linear layout manager whose smooth scrolls end with the target item centered in the viewport,
 * not just brought into view.
 */
package com.elvalia.imagefitlib.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    /**
     * Only the attribute-based constructor is declared, so an AttributeSet must always be
     * supplied.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // Swaps the default scroller for the centering one; the state argument is unused.
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        // Scrolls so that the center of the view lines up with the center of the box.
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Box center minus view center, using integer division; e.g. box 0..1000 and view
            // 100..300 give 500 - 200 = 300. snapPreference is ignored.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
