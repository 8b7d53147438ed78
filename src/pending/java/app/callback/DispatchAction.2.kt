// The rest of DispatchAction (see DispatchAction.kt in src/main/java): the cases whose targets still wait in
// src/pending/java. Cases 1 (the double exposure screen), 6 (the sticker picture state), 7 (the editor's exit question), 12, 14 (the record DAO's count), 15 and the else branch are in main; each case here goes back
// into the class's when as its target comes in.
package app.callback

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView
import app.dispatch.FunctionAdapter
import app.segmentation.background.BackgroundState
import aspectratio.AspectRatioItemViewState
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureSaveViewState
import com.elvalia.homepagelib.container.HomePageContainerFragment
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.homepagelib.template.HomePageTemplateFragmentResult
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagemirrorlib.ui.MirrorFragment
import com.elvalia.imagemirrorlib.ui.MirrorViewState
import com.elvalia.imagesketchlib.SketchFragment
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.imagestickerlib.PictureState
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.views.background.BackgroundViewModel
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel
import deeplink.DeepLinkParser
import function.UnaryCallback
import gallery.GalleryItem
import layer.SegmentationLayer
import net.elvalia.marketlibrary.ui.MarketFragmentListener
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import overlay.FilterHeaderItem
import sticker.collection.CollectionDataSources
import stickerdata.StickerDataCallback
import stickermarket.StickerMarketFragment
import stickermarket.StickerMarketItem

/**
 * Single-argument callback whose behaviour is chosen by [kind]; [target] is the captured receiver.
 */
class DispatchActionWaitingCases(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : UnaryCallback<Any?, Any?> {

    /**
     * The item and the target are cast to the types each kind expects. Only kind 11 returns a
     * value other than Unit, and kinds without a case, such as 1, 3, 6 and 7, do nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> run {
            val bitmap = item as Bitmap
            val view = target as BackgroundView
            val rect = view.drawRect
            val h = view.drawMatrix
            // scale = max(rect.width / bitmap.width, rect.height / bitmap.height), then center the bitmap in rect
            val s = maxOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
            // Worked example with a 1000x500 rect at (0,0) and a 200x200 bitmap: s = max(5, 2.5) =
            // 5, so the bitmap becomes 1000x1000. Then dx = 0 and dy = (500 - 1000) / 2 = -250,
            // which crops 250 px from the top and from the bottom.
            val dx = (rect.width() - bitmap.width * s) / 2f + rect.left
            val dy = (rect.height() - bitmap.height * s) / 2f + rect.top
            h.setScale(s, s)
            h.postTranslate(dx, dy)
            view.invalidate()
            Unit
        }
        2 -> run {
            val item2 = item as GalleryItem
            val textView = target as TextView
            textView.text = item2.data.title
            Unit
        }
        4 -> run {
            val mirrorViewState = item as MirrorViewState
            val mirrorFragment = target as MirrorFragment
            mirrorFragment.binding.setViewModel(mirrorViewState)
            // executePendingBindings applies the new state at once instead of on the next frame.
            mirrorFragment.binding.executePendingBindings()
            Unit
        }
        5 -> run {
            val progressViewState = item as ProgressViewState
            val sketchFragment = target as SketchFragment
            val sketchViewModel = sketchFragment.sketchViewModel
            val progressEnabled = sketchViewModel.isProgressEnabledLiveData
            val sketchProgressState = sketchViewModel.progressViewStateLiveData
            // The previous state is whatever d() returns from the progress state holder. If it is
            // null, the old thickness is null, so the comparison below treats the thickness as
            // changed.
            val others = sketchProgressState.d() as ProgressViewState?
            val withoutThickness = others?.thicknessProgress
            // The flag passed to j() is true only when the thickness differs. For example, an old
            // value of 0.3 and a new value of 0.5 give true, while 0.5 and 0.5 give false.
            progressEnabled.j(withoutThickness != progressViewState.thicknessProgress)
            // A new ProgressViewState is built from the same six progress values, in the same
            // order, before it is stored.
            val progressViewStateWithoutThickness = ProgressViewState(
                progressViewState.thicknessProgress,
                progressViewState.horizontalProgress,
                progressViewState.verticalProgress,
                progressViewState.glitchProgress,
                progressViewState.saturationProgress,
                progressViewState.opacityProgress,
            )
            sketchProgressState.j(progressViewStateWithoutThickness)
            val s = null
            // A null value is sent on the reset signal after the state is stored.
            sketchViewModel.resetSignal.j(s)
            Unit
        }
        8 -> run {
            val view = item as Int
            val segFragment = target as SegmentationEditFragment
            // The saved state records every count, including counts below 1. The view is rebuilt
            // only for counts of 1 or more.
            segFragment.savedState.layerCount = view
            val segmentationView = segFragment.binding.segmentationView
            when {
                view < 1 -> {}
                else -> {
                    segmentationView.configuration.layerCount = view
                    val history = segmentationView.layers
                    history.clear()
                    val n = segmentationView.configuration.layerCount
                    // The old layers are discarded and each layer is recreated as
                    // SegmentationLayer(0). For example, a count of 3 leaves exactly three fresh
                    // layers.
                    for (j in 0 until n) {
                        history.add(SegmentationLayer(0))
                    }
                    segmentationView.updateLayerMatrices()
                    segmentationView.invalidate()
                }
            }
            Unit
        }
        9 -> run {
            val combinedState = item as BackgroundState.CombinedState
            val backgroundViewModel = target as BackgroundViewModel
            backgroundViewModel.updateItemState(combinedState)
            Unit
        }
        10 -> run {
            val ctx = item as TextStyleColorBackgroundData
            val fragment = target as TextEditorFragment
            fragment.binding.previewText.setBackgroundColorData(ctx)
            val targetViewModel = fragment.textEditorViewModel
            // The preview is always updated, but the view model is updated only when it exists. It
            // receives the preview's active text id, which is read after the preview's background
            // changes.
            targetViewModel?.let {
                TextStyleViewModel.updateColorBackground(it, fragment.binding.previewText.getActiveTextId(), ctx)
            }
            Unit
        }
        11 -> run {
            val stickerCollectionEntity = item as StickerCollectionEntity
            val collectionDataSources = target as CollectionDataSources
            val saveSingle = collectionDataSources.localSource.saveCollection(stickerCollectionEntity)
            // Kind 11 returns the object that d_2 builds from the save operation and this adapter.
            val adapter = FunctionAdapter(StickerDataCallback(stickerCollectionEntity, 9), 11)
            io.reactivex.internal.operators.single.d_2(saveSingle, adapter)
        }
        13 -> run {
            val stickerDetailModel = item as StickerMarketItem
            val downloadableItem = stickerDetailModel.marketEntity
            val fragment = target as StickerMarketFragment
            if (downloadableItem.isDownloaded()) {
                // The listener is looked for two fragment levels up. If either parent is missing,
                // or the grandparent does not implement MarketFragmentListener, the click is
                // dropped.
                val parentFragment = fragment.parentFragment?.parentFragment
                if (parentFragment is MarketFragmentListener) {
                    (fragment.parentFragment?.parentFragment as MarketFragmentListener)
                        .onDetailClicked(MarketDetailModel.Sticker(downloadableItem))
                }
            } else {
                val parentFragment = fragment.parentFragment?.parentFragment
                if (parentFragment is MarketFragmentListener) {
                    (fragment.parentFragment?.parentFragment as MarketFragmentListener)
                        .onDetailUpdated(MarketDetailModel.Sticker(downloadableItem))
                }
            }
            Unit
        }
        else -> Unit
    }
}
