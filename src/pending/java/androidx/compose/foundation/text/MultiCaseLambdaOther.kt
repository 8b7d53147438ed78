/*
 * Runs one of seventeen behaviours picked by caseId, casting the captured value and the argument
 * to that behaviour's types; a mismatch throws ClassCastException. Most cases push the argument
 * into a fragment, view model or processor held as the captured value, and return Unit. Cases 8,
 * 12 and the fallback return a value instead. Cases 3 and 15 share one pattern: they find an item
 * by filter id in cached list state, change it in place, and republish the whole list with the
 * found index. Case 13 turns a segmentation result into an HDR mask result.
 */
package androidx.compose.foundation.text

import android.graphics.Bitmap
import androidx.compose.runtime.m3_2
import androidx.room.o_2
import app.segmentation.background.BackgroundState
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.fentenix.ui.magic.MagicFragmentViewState
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import app.crop.result.CroppedBitmapData
import cropui.CropScreen
import database.SqlDatabase
import app.state.ViewState
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import filterresult.FilterScreenResult
import app.hdr.mask.HdrMaskProcessor
import hdrmask.MaskResult
import io.ktor.utils.io.ByteChannel
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import overlayaction.Action
import overlay.ui.OverlayFilterViewModel
import portrait.viewmodel.PortraitViewModel
import app.result.Resource
import segment.mask.SegmentationResult
import segmentationmask.SegmentationMaskResult
import segmentationstate.SegmentationStatus
import stream.SingleValueEmitter

/**
 * Single-argument callback that runs one of several behaviours, chosen by [caseId],
 * on the captured value.
 */
class MultiCaseLambdaOther(
    val capturedValue: Any?,
    val caseId: Int
) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                // A null captured scope makes this case a no-op; otherwise the argument is written
                // through setValue on scope.a with no check of its type.
                val scope = capturedValue as TextLinkScope?
                if (scope != null) {
                    @Suppress("UNCHECKED_CAST")
                    (scope.a as m3_2<Any?>).setValue(arg)
                }
                return Unit
            }
            1 -> {
                (capturedValue as o_2).g = arg as SqlDatabase
                return Unit
            }
            2 -> {
                (capturedValue as HomePageTemplateFragment).homePageTemplateViewModel.onWidgetAction(arg as StoragePermissionEvent)
                return Unit
            }
            3 -> {
                val filterItem = arg as FilterItemViewState
                // Entries are matched on filterId rather than by identity, so the incoming state
                // only supplies a filterValue to copy onto the cached entry. The is-check inside
                // the predicate skips list entries of other types.
                val presetFilterViewModel = (capturedValue as ImageFilterFragment).imageFilterFragmentViewModel.presetFilterViewModel
                //get current filter
                val position = presetFilterViewModel.getCachedState().filterItemViewStateList.indexOfFirst {
                    (it is FilterItemViewState && it.baseFilterModel.filterId == filterItem.baseFilterModel.filterId)
                }

                // When nothing matches, position stays -1 and nothing is copied, but the list is
                // still published below with Selection(-1).
                if (position != -1) {
                    val item = presetFilterViewModel.getCachedState().filterItemViewStateList[position]
                    if (item is FilterItemViewState) {
                        item.filterValue = filterItem.filterValue
                    }
                }

                //publish filter list
                presetFilterViewModel.filterSubject.c(
                    FilterListViewState(
                        presetFilterViewModel.getCachedState().filterItemViewStateList,
                        ViewState.Selection(position)
                    )
                )
                return Unit
            }
            4 -> {
                val fragment = capturedValue as SketchEditFragment
                // restored is set before onCancel runs, so the callback already sees the fragment
                // marked; a null onCancel skips only the call.
                fragment.restored = true
                fragment.onCancel?.invoke()
                return Unit
            }
            5 -> {
                val viewState = arg as MagicFragmentViewState
                val fragment = capturedValue as MagicImageFragment
                val adapter = fragment.adapter
                // The adapter's list is cleared and refilled from the view state, then
                // notifyDataSetChanged redraws all rows because no per-item change is reported.
                adapter.itemViewStateList.clear()
                adapter.itemViewStateList.addAll(viewState.itemViewStateList)
                adapter.notifyDataSetChanged()
                // The list scrolls only when the state asks for it and an index is selected; an
                // index of -1 is skipped because it is not a valid position.
                if (viewState.scrollToPosition && viewState.selectedItemIndex != -1) {
                    fragment.binding.recyclerView.scrollToPosition(viewState.selectedItemIndex)
                }
                fragment.binding.setViewState(viewState)
                // executePendingBindings applies the new view state at once instead of on the next
                // frame, so the bound views match the adapter update made above.
                fragment.binding.executePendingBindings()
                return Unit
            }
            6 -> {
                (capturedValue as PhotoEditorFragment).handleBackPress(arg as Boolean)
                return Unit
            }
            7 -> {
                (capturedValue as SegmentationEditFragment).binding.segmentationView.updateProgress(arg as Float)
                return Unit
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                return LocalCollectionDataSource.emitDownloadedIds(capturedValue as SingleValueEmitter, arg as List<Nothing>)
            }
            9 -> {
                val data = arg as TextStyleAlignmentData
                val fragment = capturedValue as TextEditorFragment
                // The preview is updated first, and its activeTextId is then read to tell the view
                // model which text the alignment belongs to; a null view model skips only this
                // second step.
                fragment.binding.previewText.setAlignmentData(data)
                fragment.textEditorViewModel?.updateAlignment(fragment.binding.previewText.activeTextId, data)
                return Unit
            }
            10 -> {
                (capturedValue as PortraitViewModel).updatePortraitItem(arg as SegmentationStatus.SegmentedState)
                return Unit
            }
            11 -> {
                val cause = arg as Throwable?
                if (cause != null) {
                    val channel = capturedValue as ByteChannel
                    // A null cause does nothing; otherwise a(cause) is called only when d()
                    // returns false on the channel.
                    if (!channel.d()) { channel.a(cause) }
                }
                return Unit
            }
            12 -> {
                // Splits a map entry and formats it as key=value. Key and value are compared to
                // the captured object by identity, so an entry referring to the captured object
                // prints as (this Map) instead of its own text. For example, key "a" with the
                // captured object as value gives a=(this Map).
                val (key, value) = arg as Map.Entry<*, *>
                return buildString {
                    append(if (key === capturedValue) "(this Map)" else key)
                    append('=')
                    append(if (value === capturedValue) "(this Map)" else value)
                }
            }
            13 -> {
                val result = arg as SegmentationResult
                val processor = capturedValue as HdrMaskProcessor
                // Empty results publish Idle and errors publish a Failure carrying the result's
                // error; only a success with both bitmaps present builds a mask.
                when (result) {
                    is SegmentationResult.SegmentationEmpty -> processor.maskSubject.c(MaskResult.Idle)
                    is SegmentationResult.SegmentationError -> {
                        processor.maskSubject.c(MaskResult.Failure(result.error))
                    }
                    is SegmentationResult.SegmentationSuccess -> {
                        val originalBitmap = result.originalBitmap
                        val segmentedBitmap = result.maskBitmap

                        if (originalBitmap != null && segmentedBitmap != null) {
                            // Two separate mutable ARGB_8888 copies of the original are made, so
                            // each applyHdr call works on its own pixels and originalBitmap is
                            // left as it was. One copy becomes the published original; the other
                            // only feeds the threshold step.
                            val hdrBitmap =
                                originalBitmap.copy(Bitmap.Config.ARGB_8888, true).also {
                                    processor.hdrLightHelper.applyHdr(34, it)
                                }
                            val blackWhiteBitmap =
                                Bitmap.createBitmap(
                                    originalBitmap.width,
                                    originalBitmap.height,
                                    Bitmap.Config.ARGB_8888
                                )
                            val maskBitmap =
                                originalBitmap.copy(Bitmap.Config.ARGB_8888, true).also {
                                    processor.hdrLightHelper.applyHdr(35, it)
                                }
                            // The second processed copy is thresholded at 0.5f into the blank
                            // bitmap. That black-and-white result is published as maskBitmap,
                            // while the result's own mask bitmap is published as segmentedBitmap.
                            OpenCVLib.threshold(maskBitmap, blackWhiteBitmap, 0.5f)

                            processor.maskSubject.c(
                                MaskResult.Success(
                                    originalBitmap = hdrBitmap,
                                    maskBitmap = blackWhiteBitmap,
                                    segmentedBitmap = segmentedBitmap,
                                    resourceFilePath = result.maskFilePath
                                )
                            )
                        } else {
                            // The message records which bitmap was null. For example, it reads
                            // "original bitmap : (null) true , segmentedBitmap : (null) false"
                            // when only the original is missing.
                            processor.maskSubject.c(
                                MaskResult.Failure(
                                    Throwable(
                                        "original bitmap : (null) ${originalBitmap == null} , segmentedBitmap : (null) ${segmentedBitmap == null}"
                                    )
                                )
                            )
                        }
                    }
                }
                return Unit
            }
            14 -> {
                val response = arg as Resource<CroppedBitmapData?>
                // Only a successful response updates the path. A success with null data sets
                // croppedBitmapPath to null, and a failure keeps the previous path.
                if (response.isSuccess) {
                    (capturedValue as CropScreen).croppedBitmapPath = response.data?.savedCachePath
                }
                return Unit
            }
            15 -> {
                val screenResult = arg as FilterScreenResult
                val viewModel = capturedValue as OverlayFilterViewModel
                // A null filterModel skips the whole case and publishes nothing.
                screenResult.filterModel?.let { filterModel ->
                    val overlayFilterIndex =
                        viewModel.getCurrentState().overlayItemViewStateList.indexOfFirst {
                            it is FilterOverlayItemViewState && it.filterModel.filterId == filterModel.filterId
                        }
                    // getOrNull turns a -1 index into null, so a missing overlay skips the uri
                    // update, but the list is still published with Action.Rotate(-1).
                    val item = viewModel.getCurrentState().overlayItemViewStateList.getOrNull(overlayFilterIndex)
                    if (item is FilterOverlayItemViewState) {
                        item.filteredBitmapUri = filterModel.bitmapUri
                    }
                    val publishData = OverlayListViewState(
                        viewModel.getCurrentState().overlayItemViewStateList,
                        Action.Rotate(overlayFilterIndex)
                    )

                    viewModel.filterValueSubject.c(publishData)
                }
                return Unit
            }
            else -> {
                // Every caseId other than 0 to 15 lands here and returns a new ReadyState built
                // from the captured background item and the mask result.
                return BackgroundState.ReadyState(capturedValue as BackgroundItem, arg as SegmentationMaskResult)
            }
        }
    }
}
