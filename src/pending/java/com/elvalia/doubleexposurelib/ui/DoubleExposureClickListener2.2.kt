// The rest of com.elvalia.doubleexposurelib.ui.DoubleExposureClickListener2 (see DoubleExposureClickListener2.kt in
// main): the cases whose targets wait (0: DoubleExposureFragment under other member names than main's, whose
// body stands as SelectionClickListener kind 0; 2, 4). Cases 1, 3 and else stand in main. Each goes back
// into the `when` of DoubleExposureClickListener2.onClick as its target comes in.
package com.elvalia.doubleexposurelib.ui

import android.view.View
import app.ui.background.BackgroundItemViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.yandex.div.internal.widget.SelectView

/**
 * Click listener shared by several views; [kind] selects which handler runs.
 */
class DoubleExposureClickListener2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * Dispatches on kind: 0 opens mask editing from the double exposure screen, 2 passes the view
     * to SelectView.d, and 4 reports a background item click. Any other kind matches no branch and
     * does nothing.
     */
    override fun onClick(view: View) {
        // Each kind expects a specific type of target; a wrong pairing throws ClassCastException.
        when (kind) {
            0 -> {
                val doubleExposureFragment = target as DoubleExposureFragment
                val segmentationResult = doubleExposureFragment.segmentationResult
                // Mask editing opens only when both a segmentation result and a segmentation UI
                // callback exist; otherwise the click does nothing.
                if (segmentationResult != null) {
                    val segmentationUi = doubleExposureFragment.segmentationUi
                    if (segmentationUi != null) {
                        // cacheFilePath is null when the fragment has no request data, and it is
                        // passed into the request as it is.
                        val cacheFilePath = doubleExposureFragment.requestData?.cacheFilePath
                        val maskEditResult = doubleExposureFragment.maskEditResult
                        // With no earlier mask edit, editing starts with the CLEAR brush at 0.3
                        // opacity and no erased or restored paths.
                        val brushType = maskEditResult?.brushType ?: BrushType.CLEAR
                        val opacity = maskEditResult?.opacity ?: 0.3f
                        val erasedPaths = maskEditResult?.erasedPaths ?: emptyList()
                        val restoredPaths = maskEditResult?.restoredPaths ?: emptyList()
                        // The request pairs the cached source image path with the mask file path
                        // from the segmentation result. It also carries the brush settings and
                        // path lists from the last mask edit, or the defaults above.
                        val maskEditFragmentRequestData = MaskEditFragmentRequestData(
                            cacheFilePath,
                            segmentationResult.maskFilePath,
                            brushType,
                            opacity,
                            erasedPaths,
                            restoredPaths
                        )
                        // Only a created bitmap state supplies a source bitmap; empty, pending or
                        // missing states pass null.
                        val sourceBitmap = when (val state = doubleExposureFragment.mainViewModel?.bitmapState?.value) {
                            // The bitmap is null when the fragment has no main view model, or when
                            // its bitmap state holds no value.
                            null -> null
                            is BitmapState.Created -> state.bitmap
                            BitmapState.Empty, BitmapState.Pending -> null
                        }
                        // The preview bitmap comes from the fragment's segmentationResult
                        // property, read again here rather than through the local value checked
                        // above.
                        val previewBitmap = doubleExposureFragment.segmentationResult?.previewBitmap
                        // The callback receives the request together with both bitmaps, and either
                        // bitmap may be null.
                        segmentationUi.invoke(MaskEditData(maskEditFragmentRequestData, sourceBitmap, previewBitmap))
                    }
                }
            }
            // The target, cast to SelectView, and the clicked view are both handed to
            // SelectView.d.
            2 -> SelectView.d(target as SelectView, view)
            4 -> {
                val backgroundItemViewHolder = target as BackgroundItemViewHolder
                // A holder with no click callback ignores the click and never reads its position
                // or item.
                val onItemClick = backgroundItemViewHolder.onItemClick
                if (onItemClick != null) {
                    // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder
                    // is being unbound, and it is passed on unchanged.
                    val position = backgroundItemViewHolder.bindingAdapterPosition
                    // The !! throws NullPointerException if the binding has no item when a click
                    // handler is set.
                    val item = backgroundItemViewHolder.binding.item!!
                    // Example: clicking the holder bound at adapter position 2 passes 2 and the
                    // item held by that row's binding.
                    onItemClick.invoke(position, item)
                }
            }
        }
    }
}
