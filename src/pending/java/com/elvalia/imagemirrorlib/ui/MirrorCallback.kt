package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.segmentationuilib.views.spiral.selection.pager.ElroFenItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import com.telriro.premiumhelper.ui.rate.RateHelper
import com.telriro.premiumhelper.ui.relaunch.h_2
import payload.TextPayload
import app.result.Resource
import segmentation.spiral.SpiralItemViewState
import spiraladapter.ElroFenAdapter
import spiralstate.SpiralSelectionChange

// Shared single-argument callback; [branch] selects which handler runs.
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
            0 -> {
                // A failed resource posts nothing, so observers keep their previous state.
                val resource = p1 as Resource<TextPayload>
                if (resource.isSuccess()) {
                    with(receiver as MirrorViewModel) {
                        val payload = resource.data
                        resultLiveData.k(
                            SaveResult.Created(
                                bitmap = argument as Bitmap,
                                picturePath = payload?.path
                            )
                        )
                    }
                }
                Unit
            }
            1 -> {
                // Any rate UI other than NONE sets the flag before the follow-up call below.
                val rateUi = p1 as RateHelper.RateUi
                com.telriro.premiumhelper.e_2.a_2.a().w.d.b = System.currentTimeMillis()
                (receiver as h_2)
                    .i_2 =
                        rateUi != RateHelper.RateUi.NONE
                h_2.f(receiver, argument as FragmentActivity, 2)
                Unit
            }
            else -> {
                val selectionChange = p1 as SpiralSelectionChange
                with(receiver as SpiralCategoryPagerItemViewState) {
                    // Changes for other categories are ignored, so each pager page only reacts to
                    // its own category.
                    if (categoryId == selectionChange.categoryId) {
                        with(argument as ElroFenItemFragment) {
                            val adapter: ElroFenAdapter? = pagerAdapter
                            val position: Int = selectionChange.selectedPosition
                            adapter?.also {
                                val viewStateItems: List<SpiralItemViewState> = selectionChange.viewState.itemViewStateList
                                val prevSelectedPosition: Int = selectionChange.prevSelectedPosition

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
                            if (selectionChange.shouldScroll) {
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
