/*
 * A two-argument function object. Arity 0 wraps the layout scope with leftValue in a z_2 and
 * passes it, together with the raw packed constraints value, to the captured y_2, returning that
 * result. Any other arity forwards a spiral item click to the fragment's view model.
 */
package androidx.compose.foundation.lazy.layout

import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import segmentation.spiral.SpiralItemViewState
import units.PackedConstraints

class u_2(@get:JvmName(name = "getArity") val arity: Int, val leftValue: Any?, val rightValue: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                val scope = p1 as androidx.compose.ui.layout.u0_2
                val constraints = p2 as PackedConstraints
                val itemScope = z_2(leftValue as m_2, scope)
                val value = constraints.value
                return (rightValue as y_2).a(itemScope, value)
            }
            else -> {
                val index = p1 as Int
                val spiralItemViewState = p2 as SpiralItemViewState
                val spiralViewModel = (leftValue as SpiralCategoryPagerItemFragment).viewModel
                // With no view model the click is dropped. Otherwise the category id, index and
                // item state are passed, with false as the last argument.
                if (spiralViewModel != null) {
                    spiralViewModel.onSpiralItemClicked((rightValue as SpiralCategoryPagerItemViewState).categoryId, index, spiralItemViewState, false)
                }
                return Unit
            }
        }
    }
}
