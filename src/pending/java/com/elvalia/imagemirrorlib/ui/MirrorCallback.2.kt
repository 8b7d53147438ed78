// The rest of com.elvalia.imagemirrorlib.ui.MirrorCallback (see MirrorCallback.kt in main): branches 0
// (payload.TextPayload in no file) and 1 (premium helper relaunch h_2, in no file in main). It goes back into the `when` of
// MirrorCallback.invoke as its target comes in.
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import com.telriro.premiumhelper.ui.rate.RateHelper
import com.telriro.premiumhelper.ui.relaunch.h_2
import payload.TextPayload
import app.result.Resource
import segmentation.spiral.SpiralItemViewState
import spiraladapter.SpiralCategoryPagerAdapter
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
            else -> Unit
        }
    }
}
