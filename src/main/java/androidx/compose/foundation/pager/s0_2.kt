package androidx.compose.foundation.pager

import app.adjust.AdjustItemViewState
import app.adjust.AdjustViewModel
import android.view.View
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.imagedriplib.view.drip.DripViewModel
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult as DripItemState
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

/**
 * One shared one-argument callback keyed by lambdaId; t and target are cast to the types the
 * chosen branch expects. Split: branches 1 (the drip screen's segmented drip loaded), 2 (the
 * filter screen's adjust item selected), 12 (the market's detail picked) and the last (the
 * collage's save failed) are here; the others wait in s0_2.2.kt.
 */
class s0_2(val target: Any?, val lambdaId: Int) : (Any?) -> Any? {

    override fun invoke(t: Any?): Any? {
        when (lambdaId) {
            1 -> {
                (target as DripViewModel).updateDripItem(t as DripItemState.SegmentedDripResult)
            }

            2 -> {
                val itemViewState = t as AdjustItemViewState
                val `this_apply` = (target as ImageFilterFragment).imageFilterFragmentViewModel.overlayLazy.value as AdjustViewModel
                `this_apply`.selectFilter(itemViewState, true)
            }

            12 -> {
                val marketDetailModel = t as MarketDetailModel
                val onDetailSelected =
                    (target as MainMarketFragment).onDetailSelected
                if (onDetailSelected != null) {
                    onDetailSelected.invoke(marketDetailModel)
                }
            }

            else -> {
                // On an error the progress view is hidden; the error itself is not used.
                val error = t as Throwable
                (target as CollageEditFragment).binding.loadingView.visibility = View.GONE
            }
        }

        return Unit
    }
}
