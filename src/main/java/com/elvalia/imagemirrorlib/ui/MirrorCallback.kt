package com.elvalia.imagemirrorlib.ui

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import segmentation.spiral.SpiralItemViewState
import segmentation.spiral.SpiralShapeAdapter
import selection.ShapeSelection

// Shared single-argument callback; [branch] selects which handler runs.
// Branches 0 (the mirror save result, under a payload type in no file) and 1 (the rate prompt, its
// target in no file here) wait unchanged in src/pending/java
// (MirrorCallback.2.kt) and comes back into this `when` when its target comes in.
class MirrorCallback(
    val branch: Int,
    val receiver: Any?,
    val argument: Any?
) : (Any?) -> Any {

    /**
     * Each branch casts p1, receiver and argument to fixed types; a mismatched pairing throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return when (branch) {
            else -> {
                val selectionChange = p1 as ShapeSelection
                with(receiver as SpiralCategoryPagerItemViewState) {
                    // Changes for other categories are ignored, so each pager page only reacts to
                    // its own category.
                    if (categoryId == selectionChange.categoryId) {
                        with(argument as SpiralCategoryPagerItemFragment) {
                            val adapter: SpiralShapeAdapter? = shapeAdapter
                            val position: Int = selectionChange.newSelectedIndex
                            adapter?.also {
                                val viewStateItems: List<SpiralItemViewState> = selectionChange.imageSpiralViewState.viewStateListSpiral
                                val prevSelectedPosition: Int = selectionChange.changedPosition

                                // Items are replaced in place before notifying, so the notified
                                // positions index the new list.
                                it.items.also {
                                    it.clear()
                                    it.addAll(viewStateItems)
                                }

                                // NO_POSITION means no prior selection; notifying it would target
                                // an invalid index.
                                if (prevSelectedPosition != RecyclerView.NO_POSITION) {
                                    it.notifyItemChanged(prevSelectedPosition)
                                }

                                if (position != RecyclerView.NO_POSITION) {
                                    it.notifyItemChanged(position)
                                }
                            }
                            // Scrolling runs even when the adapter is null, and it uses the raw
                            // position, which may be NO_POSITION.
                            if (selectionChange.selected) {
                                binding.recyclerView.smoothScrollToPosition(position)
                            }
                        }
                    }
                    Unit
                }
            }
        }
    }
}
