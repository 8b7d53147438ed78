/*
 * Acts as a one-argument function whose constructor kind picks one of three jobs, casting the two
 * stored payloads and the call argument to the types that job needs. Kind 0 finishes a Recomposer
 * shutdown: under a lock it attaches a non-cancellation cause to the stored throwable and sets the
 * state to ShutDown. Kind 1 takes a new SpiralViewState, hands it to the view model, finds the
 * category holding the saved spiral, publishes pager state and reselects the saved item. Any other
 * kind wraps its inputs in a Loaded result.
 */
package androidx.compose.runtime

import androidx.compose.ui.node.z_2.Companion.addSuppressedException
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.SpiralViewState
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import download.cache.FileBoxResponse
import app.image.gpu.GpuImageLoadResult
import java.util.concurrent.CancellationException
import mask2.MaskState
import app.segmentation2.ItemLoadResult
import segmentation.spiral.SpiralItemViewState
import app.spiral.state.SpiralCategoryPagerViewState

class p2_2(kind: Int, target: Any?, data: Any?) : (Any?) -> Any? {
    /**
     * Fixed at construction; only 0 and 1 are matched, and every other value takes the Loaded
     * branch.
     */
    val b: Int
    val c: Any?
    val d: Any?

    init {
        this.b = kind
        this.c = target
        this.d = data
    }

    /**
     * A payload of the wrong type for the chosen kind makes a cast throw ClassCastException before
     * any work is done.
     */
    override fun invoke(value: Any?): Any? {
        when (this.b) {
            0 -> {
                val recomposer = c as Recomposer
                val throwable = d as Throwable?
                val cause = value as Throwable?
                synchronized(recomposer.b) {
                    if (throwable != null) {
                        // A CancellationException cause is never attached, so only other failures
                        // are added to the throwable.
                        if (cause != null && cause !is CancellationException) {
                            throwable.addSuppressedException(cause)
                        }
                    }
                    // This runs even when throwable is null, so recomposer.d is overwritten with
                    // null and the state still becomes ShutDown.
                    recomposer.d = throwable
                    recomposer.t.value = Recomposer.State.ShutDown
                }
                return Unit
            }
            // Both lookups below read the categories back through viewModel.mutableShapes.d(),
            // while the pager item list is built from spiralState itself.
            1 -> {
                val spiralState = value as SpiralViewState
                val viewModel = c as ImageSpiralViewModel
                viewModel.mutableShapes.j(spiralState)
                val savedState = d as SegmentationFragmentSavedState
                val spiralId = savedState.spiralId

                // categoryPosition is -1 when spiralId is null or no category holds that shape.
                val categoryPosition = run loopBreak@{
                    if (spiralId != null) {
                        (viewModel.mutableShapes.d() as SpiralViewState?)?.categoryViewStates?.forEachIndexed { i, categoryItem ->
                            // Only the first category which contains the saved spiral counts
                            val items = categoryItem.spiralItemViewStateList as List<SpiralItemViewState>
                            if (items.indexOfFirst {
                                    (it.node.shape as Shape).shapeId == spiralId
                                } != -1) {
                                // Leaves the run block with the first matching index; with
                                // categories [A without the shape, B with it], categoryPosition is
                                // 1.
                                return@loopBreak i
                            }
                        }
                    }

                    -1
                }

                // With categoryPosition -1, getOrNull returns null and selectedCategoryId falls
                // back to 999999.
                viewModel.selectedCategoryId =
                    (viewModel.mutableShapes.d() as SpiralViewState?)
                        ?.categoryViewStates?.getOrNull(categoryPosition)?.categoryId ?: 999999

                // The pager state pairs categoryPosition with each category's translated name and
                // id, in spiralState's order.
                viewModel.mutableLoadingState.j(
                    SpiralCategoryPagerViewState(
                        categoryPosition,
                        spiralState.categoryViewStates.map {
                            SpiralCategoryPagerItemViewState(it.translatedCategoryName, it.categoryId)
                        }
                    )
                )

                savedState.spiralId?.let {
                    // An empty saved id skips reselection, just like a null id.
                    if (it == "") return@let
                    // forEach never stops early, so the last category containing the shape wins.
                    // If the shape sits in categories 0 and 2, categoryPosition above is 0, but
                    // these variables end up holding category 2's id and item index.
                    var updatedCategoryPosition = -1
                    var newItemPos = -1
                    var newItem: SpiralItemViewState? = null
                    (viewModel.mutableShapes.d() as SpiralViewState?)?.categoryViewStates?.forEach { categoryItem ->
                        val spiralItemViewStateList = categoryItem.spiralItemViewStateList as List<SpiralItemViewState>
                        val itemIndex = spiralItemViewStateList.indexOfFirst { item ->
                            (item.node.shape as Shape).shapeId == savedState.spiralId
                        }
                        if (itemIndex != -1) {
                            newItem = spiralItemViewStateList.getOrNull(itemIndex)
                            // This variable receives the category's id, not its index in the list.
                            updatedCategoryPosition = categoryItem.categoryId
                            newItemPos = itemIndex
                        }
                    }
                    // newItem is a var captured and changed inside a lambda, so Kotlin cannot
                    // smart-cast it, and the !! below is needed even after this check.
                    if (newItem != null) {
                        viewModel.onSpiralItemClicked(
                            updatedCategoryPosition, newItemPos, newItem!!, true
                        )
                    }
                }

                return Unit
            }
            else -> {
                // Unlike the other kinds, this branch returns a built value rather than Unit:
                // Loaded(c, argument, Running(0), d).
                val maskState = value as MaskState
                val loadingState = GpuImageLoadResult.Running(0)
                val fileBoxResponse = d as FileBoxResponse
                val hasMaskCache = c as BaseItem
                // The result is always built with a Running(0) load state.
                return ItemLoadResult.Loaded(hasMaskCache, maskState, loadingState, fileBoxResponse)
            }
        }
    }
}
