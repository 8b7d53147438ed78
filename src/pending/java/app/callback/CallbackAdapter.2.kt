// The rest of CallbackAdapter (see CallbackAdapter.kt in src/main/java): the cases whose targets still wait in
// src/pending/java. Cases 3 (the double exposure screen), 5 (a mirror picked) and 9 (the magic progress sheet) are built in main; each case here goes back
// into the class's when as its target comes in.
package app.callback

import androidx.compose.foundation.lazy.layout.k_2
import androidx.compose.foundation.lazy.layout.m_2
import aspectratio.AspectRatioItem
import app.segmentation.background.BackgroundState
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureLayoutListener
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultData
import com.elvalia.doubleexposurelib.ui.DoubleExposureSaveViewState
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterToolbarTitleViewState
import com.elvalia.imagefilterlib.FilterUiState
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.segmentationuilib.views.background.BackgroundViewModel
import app.progress.timer.ImageDownloadDialog
import app.progress.timer.ImageDownloadDialogViewState
import app.progress.timer.ImageDownloadProgressState
import mirrorlist.MirrorItemViewState
import json.JsonElement
import portrait.mask.MaskResult
import app.media2.MediaScanner
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import overlay.FilterOverlayItemViewState
import app.premium.PremiumPurchaseHelper
import reactive.ObservableEmitter
import app.result.Resource
import java.io.File
import kotlin.jvm.internal.Ref

// One-argument callback; [branch] selects which of the bundled handlers runs on [target].
class CallbackAdapterWaitingCases(private val target: Any?, private val branch: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        when (branch) {
            // item must be a non-null Boolean, which becomes the view's active flag.
            0 -> {
                (target as BackgroundView).isActive = item as Boolean
            }
            1 -> {
                // Branch 1 ignores item and returns a k_2 built from target. This is the only
                // branch with a non-Unit result.
                return k_2(target as m_2.a_2)
            }
            // The Int item is emitted as a progress value to the mask result stream.
            2 -> {
                (target as ObservableEmitter<MaskResult>).emit(
                    MaskResult.Progress(item as Int)
                )
            }
            4 -> {
                val tab = item as FilterTab
                val fragment = target as ImageFilterFragment
                fragment.binding.setToolbarViewState(FilterToolbarTitleViewState(tab))
                // The toolbar title is bound immediately, before the view state below is replaced.
                fragment.binding.executePendingBindings()
                val viewStateLiveData = fragment.imageFilterFragmentViewModel.viewStateLiveData
                // When the live data holds no view state, null is posted back rather than a fresh
                // initial state.
                val viewState = viewStateLiveData.d() as ImageFilterFragmentViewState?
                viewStateLiveData.j(
                    viewState?.let {
                        // Switching tabs resets the UI state to Initial but keeps the current
                        // filter metadata and adjustment state.
                        ImageFilterFragmentViewState(FilterUiState.Initial, it.imageFilterMetaData, it.adjustmentState)
                    }
                )
            }
            6 -> {
                (target as BackgroundViewModel).updateItemState(item as BackgroundState.PendingState)
            }
            // Ref.ObjectRef is Kotlin's holder for a local variable captured by a lambda, so this
            // write is visible to the code that created the holder.
            7 -> {
                (target as Ref.ObjectRef<JsonElement>).element =
                        item as JsonElement
            }
            8 -> {
                val aspectRatioItem = item as AspectRatioItem
                val view = target as AspectRatioRecyclerView
                val items = view.itemList
                // If the item is not in the list, indexOf gives -1, and that value is passed on as
                // both the selected position and the selected index.
                val index = items.indexOf(aspectRatioItem)
                view.selectItemAt(index)
                view.selectedIndex = index
                // The same list object is assigned back to the view and handed to the adapter, so
                // the adapter refreshes with unchanged contents.
                view.itemList = items
                view.itemAdapter.updateItems(items)
                // The selection listener runs last, after the view and adapter already show the
                // new selection. No listener means no notification.
                view.onItemSelectedListener?.invoke(aspectRatioItem)
            }
            10 -> {
                val overlayItem = item as FilterOverlayItemViewState
                val view = target as OverlayListView
                // The click listener runs before the view marks the item selected, so the listener
                // still sees the earlier selection.
                view.onItemClickedListener?.invoke(overlayItem)
                view.selectItem(overlayItem)
            }
            else -> {
                val data = item as MaskEditFragmentResultData
                // Any branch not listed lands here, so target must be a SyvaVexActivity and item a
                // MaskEditFragmentResultData.
                val activity = target as SyvaVexActivity
                // The mask-edit screen is hidden before the result is applied, and this happens
                // even when no double exposure fragment exists to take the result.
                activity.hideMaskEditFragment()
                val fragment = activity.doubleExposureFragment
                if (fragment != null) {
                    // The result data is stored on the fragment before either path runs, so it
                    // holds the data whether the bitmap is applied now or after layout.
                    fragment.maskEditResultData = data
                    val syvaVexView = fragment.binding.syvaVexView
                    // The bitmap is applied now only when the view has been laid out and no new
                    // layout is pending; otherwise a layout-change listener carries the result
                    // data and the fragment until the next layout pass.
                    if (syvaVexView.isLaidOut && !syvaVexView.isLayoutRequested) {
                        fragment.binding.syvaVexView.setEditedSegmentedBitmap(data.resultBitmap)
                    } else {
                        // The listener receives both the fragment and the data, so it can apply
                        // the result bitmap once layout completes.
                        syvaVexView.addOnLayoutChangeListener(DoubleExposureLayoutListener(fragment, data))
                    }
                }
            }
        }
        // Every branch except 1 falls through to here, so callers receive Unit for them; only
        // branch 1 hands back a value.
        return Unit
    }
}
