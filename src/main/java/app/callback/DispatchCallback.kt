/*
 * Routes one callback argument to a screen handler chosen by fileIndex, casting both target and
 * argument to the types that case expects. A wrong argument type throws ClassCastException before
 * the case does any work. Every case returns Unit except case 1, which hands back its target. An
 * index with no case also returns Unit and does nothing. The class holds no state beyond its two
 * constructor values.
 */
package app.callback

import android.app.Activity
import android.graphics.RectF
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.SegmentationEditFragment
import app.filterlist.FilterItemViewState
import overlay.ui.OverlayFilterViewModel
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.portraitlib.MaskBitmapLayoutListener
import com.elvalia.portraitlib.PortraitFragment
import app.serialization2.AnySerializer
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenViewModel
import app.command.Action2
import com.elvalia.croppylib.cropview.CropView

/**
 * Single-argument callback shared by several screens; fileIndex selects the target's handler. The
 * cases whose targets are in main stand here: 6, the filter screen's filter row selected again;
 * 18 (written from its caller, as the glitch list's
 * u_2 case 20 does it), an overlay's loaded details replace the model of its row in the
 * overlay list, and the row is redrawn; the editor's case 7; 1, 8 (the portrait host's mask result),
 * 9, 12 (the server-driven screen's call to action) and 16. The others wait in
 * DispatchCallback.2.kt.
 */
class DispatchCallback(
    val target: Any,
    val fileIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (fileIndex) {
            6 -> {
                val state = p1 as FilterItemViewState

                (target as ImageFilterFragment).imageFilterFragmentViewModel
                    .getPresetFilterViewModel()
                    .selectFilter(state, true)
                Unit
            }
            16 -> {
                // The cast only checks the argument's type; the rectangle itself is not read.
                p1 as RectF
                val view = target as CropView
                view.invalidate()
                view.notifyCropRectChanged()
                Unit
            }
            18 -> {
                val updatedFilter = p1 as BaseFilterModel
                val viewModel = target as OverlayFilterViewModel
                val items = viewModel.getCurrentState().overlayItemViewStateList
                // Rows match by filterId, and only the first matching overlay row is updated.
                val index = items.indexOfFirst {
                    it is FilterOverlayItemViewState && it.filterModel.filterId == updatedFilter.filterId
                }
                // With no matching row (index -1), nothing changes and nothing is emitted.
                if (index != -1) {
                    (items[index] as FilterOverlayItemViewState).filterModel = updatedFilter
                    viewModel.filterValueSubject.onNext(OverlayListViewState(items, Action2.Crop(index)))
                }
            }
            7 -> {
                // The string is type-checked but not used.
                p1 as String

                (target as PhotoEditorFragment).showPremiumScreen()
                Unit
            }
            1 -> {
                p1 as List<*>
                // Unlike the other cases, this returns the target itself; the list is only
                // type-checked.
                return target as AnySerializer
            }
            8 -> {
                val data = p1 as MaskEditFragmentResultData
                val fragment = target as PortraitFragment
                // The mask editor is removed before its result is applied to the portrait editor;
                // if portraitEditFragment is null, the result is dropped.
                fragment.removeMaskEditFragment()

                fragment.portraitEditFragment?.apply {
                    this.maskEditResult = data

                    // If the overlay has not been laid out or a layout is pending, the bitmap is
                    // applied later by a layout listener; otherwise it is set at once.
                    if (!binding.overlayView.isLaidOut || binding.overlayView.isLayoutRequested) {
                        val listener = MaskBitmapLayoutListener(this, data)
                        binding.overlayView.addOnLayoutChangeListener(listener)
                    } else {
                        binding.overlayView.setEditedMaskBitmap(data.bitmap)
                    }
                }
                Unit
            }
            9 -> {
                val alpha = p1 as Int
                val view = (target as SegmentationEditFragment).binding.segmentationView
                // Paint alpha runs from 0 to 255; invalidate makes the view redraw with the new
                // shadow.
                view.shadowPaint.alpha = alpha
                view.invalidate()
            }
            12 -> {
                val activity = p1 as Activity
                val viewModel = target as ServerDrivenViewModel
                // Only the first offer is bought; with an empty offer list, the screen is closed
                // instead.
                val offer = viewModel.premiumDelegate.offers.firstOrNull()
                if (offer != null) {
                    viewModel.premiumDelegate.purchase(activity, offer)
                } else {
                    viewModel.premiumDelegate.finishScreen()
                }
                Unit
            }
        }
        return Unit
    }
}
