// The rest of DoubleExposureActionHandler (see DoubleExposureActionHandler.kt in src/main/java): the cases whose
// targets still wait; cases 4, 11, 14 (the glitch list) and the rest (else) are built in main.
package com.elvalia.doubleexposurelib.ui

import adjust.AdjustViewModel
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.CollageView
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryViewHolder
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.filter.FilterListView
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterViewState
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.japperlib.data.Status
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.portraitlib.PortraitViewState
import com.elvalia.portraitlib.R
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl
import com.elvalia.texteditorlib.sticker.StyleableTextView
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import hdr.filter.HdrFilterItem
import fetch.FilterFetchResult
import app.filterlist.FilterItemViewState
import app.filter5.DefaultToggleState
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import filterstate.ListItemState
import io.reactivex.ObservableEmitter
import app.maskedit.MaskEditFragment
import app.hdr2.MaskResult
import payload.TextPayload
import renderer.CanvasBitmapRenderer
import app.result2.Resource
import mask2.MaskState
import app.sketch.SelectableItemBase
import stickerdownload.CollectionDownloadRepository
import textadd.AddTextData
import app.ui.state.ViewState

/**
 * Dispatches on caseIndex, which fixes how receiver and p1 are cast. A caseIndex that does not
 * match the values passed throws ClassCastException when invoked.
 */
class DoubleExposureActionHandlerWaitingCases(
    val receiver: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Each case casts p1 to the value type its source emits and receiver to the object it updates.
     * Every case returns Unit except 6 and 8, which return the query result and the mapped Single.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Only a successful resource writes the path. Loading or error keeps the previous
                // contextTextPath, and a success with null data sets it to null.
                val resProcessedImagePath = p1 as Resource<TextPayload?>
                if (resProcessedImagePath.isSuccess()) {
                    val resProcessedImagePathData = resProcessedImagePath.data
                    (receiver as DoubleExposureRequestData).contextTextPath =
                        resProcessedImagePathData?.text
                }
                return Unit
            }
            1 -> {
                // The Boolean is passed straight to the holder's click listener. With no listener
                // set, nothing happens.
                val isLiked = p1 as Boolean
                (receiver as GalleryViewHolder).onItemClickListener?.invoke(isLiked)
                return Unit
            }
            2 -> {
                // p1 carries the new value for one filter. Only its filter id and currentValue are
                // used below.
                val toggleUpdate = p1 as FilterItemState
                val imageFilterFragmentViewModel: ImageFilterFragmentViewModel =
                    (receiver as ImageFilterFragment).imageFilterFragmentViewModel
                // The adjust view model owns both the current list and glitchSubject, so the
                // lookup and the emission below use the same state source.
                val adjustViewModel = imageFilterFragmentViewModel.getAdjustViewModel()

                // Items are matched by filter id rather than identity, so an update carried by a
                // different object with the same id still reaches the list entry.
                val itemToBeUpdatedIndex =
                    adjustViewModel.currentState().list.indexOfFirst { value ->
                        value is FilterItemState && value.filterModel.getFilterId() == toggleUpdate.filterModel.getFilterId()
                    }

                // indexOfFirst gives -1 when nothing matches. The list is then left as is, but the
                // Toggle state below is still emitted with index -1.
                if (itemToBeUpdatedIndex != -1) {
                    // The is-check repeats the one made in the search, so the smart cast to
                    // FilterItemState is available for the assignment.
                    val itemToBeUpdated = adjustViewModel.currentState().list[itemToBeUpdatedIndex]
                    if (itemToBeUpdated is FilterItemState) {
                        // The list entry is changed in place, and the same list instance is
                        // emitted below, so observers read the new value from the shared item.
                        itemToBeUpdated.currentValue = toggleUpdate.currentValue
                    }
                }

                // Example: if the third entry has the matching id, the emitted state carries the
                // same list and Toggle(2), so observers can redraw just that row.
                adjustViewModel.glitchSubject.onNext(
                    GlitchListViewState(
                        adjustViewModel.currentState().list,
                        ViewState.Toggle(itemToBeUpdatedIndex)
                    )
                )
                return Unit
            }
            3 -> {
                val maskState = p1 as MaskState
                val fragment = receiver as ImagePosterFragment
                // Only the ready state stores the result and builds the mask, but every state
                // updates the binding at the end.
                if (maskState is MaskState.ReadyState) {
                    // The ready state is kept on the fragment, and the code below reads it back
                    // through contextSegmentResult, so the mask bitmap is attached to this same
                    // object.
                    fragment.contextSegmentResult = maskState

                    var maskBitmap: Bitmap? = null
                    // Without a posterRenderRequestData or a mask path this block is skipped,
                    // leaving maskBitmap null.
                    fragment.posterRenderRequestData?.contextMaskImagePath?.let { imagePath ->
                        val options = BitmapFactory.Options().apply {
                            // This decode reads only the width and height, with no pixel
                            // allocation, so the ALPHA_8 bitmap can be sized before its pixels are
                            // read in.
                            inJustDecodeBounds = true
                        }
                        // With inJustDecodeBounds set, decodeFile fills only outWidth and
                        // outHeight, and its return value is not used. A file that cannot be read
                        // does not report positive sizes, so the check below skips allocation.
                        BitmapFactory.decodeFile(imagePath, options)

                        // A bitmap is allocated only when both reported dimensions are positive.
                        // Otherwise maskBitmap stays null and the fallback below is used.
                        if (options.outWidth > 0 && options.outHeight > 0) {
                            // ALPHA_8 stores one byte per pixel, so a 1000 by 800 mask takes about
                            // 800,000 bytes.
                            val bitmap = Bitmap.createBitmap(
                                options.outWidth,
                                options.outHeight,
                                Bitmap.Config.ALPHA_8
                            )
                            // maskBitmap is set before the read, so from here on the fallback
                            // below no longer applies.
                            maskBitmap = bitmap
                            // The pixels are read from the file straight into the bitmap allocated
                            // above, which was sized from the decoded bounds.
                            OpenCVLib.readBitmapFromFile(imagePath, bitmap)
                        }
                    }

                    // With no mask path or a zero size, the segmentation bitmap itself is used as
                    // the mask.
                    if (maskBitmap == null) {
                        maskBitmap = fragment.contextSegmentResult?.bitmap
                    }

                    // Whichever bitmap was chosen is stored on the segmentation result, which is
                    // the object handed to the poster view below.
                    fragment.contextSegmentResult?.maskBitmap = maskBitmap

                    // If the view is laid out with no layout pending, the result is applied now.
                    // Otherwise it waits for the next layout pass.
                    if (fragment.binding().imagePosterView.isLaidOut && !fragment.binding()
                            .imagePosterView.isLayoutRequested
                    ) {
                        fragment.binding().imagePosterView.setCompletedSegmentationResult(
                            fragment.contextSegmentResult
                        )
                    } else {
                        // Applies the segmentation result once the poster view has been laid out
                        fragment.binding().imagePosterView.addOnLayoutChangeListener(
                            object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    // The listener removes itself first so the result is applied
                                    // only once, not on every later layout change.
                                    view.removeOnLayoutChangeListener(this)
                                    // This reads contextSegmentResult at layout time, not the
                                    // value seen when the listener was added. A later ready state
                                    // stored before the layout is therefore the one applied.
                                    fragment.binding().imagePosterView.setCompletedSegmentationResult(
                                        fragment.contextSegmentResult
                                    )
                                }
                            }
                        )
                    }
                }
                // executePendingBindings pushes the new state into the views right away instead of
                // on the next frame.
                fragment.binding().viewState = ImagePosterViewState(maskState)
                fragment.binding().executePendingBindings()
                return Unit
            }
            5 -> {
                // Binding state is updated for every status. Success with a bitmap calls the crop
                // callback, error shows a toast, and success with null data does neither.
                val maskState = p1 as Resource<Bitmap?>
                val fragment = receiver as PortraitEditFragment
                fragment.binding.maskState = PortraitViewState(maskState)
                fragment.binding.executePendingBindings()
                // data is read once here and reused for both the null check and the callback.
                val maskBitmap = maskState.data
                if (maskState.isSuccess() && maskBitmap != null) {
                    // The crop rectangle is read from the controller view at callback time and
                    // passed along with the mask bitmap. Without a cropRequestCallback nothing is
                    // delivered.
                    fragment.cropRequestCallback?.invoke(
                        fragment.binding.controllerView.getCroppedRect(),
                        maskBitmap
                    )
                } else if (maskState.isError()) {
                    // context is null once the fragment is detached, and the toast is then
                    // skipped.
                    fragment.context?.let {
                        Toast.makeText(
                            it,
                            R.string.error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // The slider is shown again 150 ms later, whatever the status.
                fragment.binding
                    .sliderLayout.postDelayed({ fragment.toggleSliderVisibility(true) }, 150)
                return Unit
            }
            6 -> {
                val connection = p1 as SQLiteConnection
                val stickerMarketDao_Impl = receiver as StickerMarketDao_Impl
                // The DAO and the open connection are passed together to the static query helper,
                // and its result is returned to the caller as this case's value.
                return StickerMarketDao_Impl.queryOnConnection(stickerMarketDao_Impl, connection)
            }
            7 -> {
                // p1 is the id of the text being edited. It keys both the style lookup and the
                // AddTextData below.
                val textId = p1 as Int
                val fragment = receiver as TextEditorFragment
                val styleableTextView: StyleableTextView = fragment.binding.styleableTextView
                // The selection is cleared before the listener runs and before invalidate, so both
                // see the text with no selection.
                styleableTextView.textSelection.selected = null
                // The listener is given the id read from the view with getActiveTextId, not the
                // textId taken from p1.
                styleableTextView.onActiveTextIdChanged?.invoke(styleableTextView.getActiveTextId())
                styleableTextView.invalidate()

                // With no cache, or no stored style for this id, AddTextData gets a null styleId.
                val textStyleData: TextStyleData? = fragment.textStyleDataCache?.findTextStyleData(textId)
                // Example: with a cached style whose styleId is s for textId 5, the controller is
                // bound with AddTextData(5, s).
                val addTextData = AddTextData(textId, textStyleData?.styleId)
                fragment.binding.textControllerView.bind(addTextData)
                // changeMode runs last, after the controller view has been bound to this text.
                fragment.changeMode(4)
                return Unit
            }
            8 -> {
                val stickerCollection = p1 as StickerCollectionEntity
                // The entity is marked downloaded before saving, so the stored row carries the
                // flag. The returned Single emits this same entity once the save succeeds.
                stickerCollection.downloaded = 1
                val draftSingle =
                    ((receiver as CollectionDownloadRepository).localDataSource.saveCollection(stickerCollection))
                val uiModel = draftSingle.map { stickerCollection }
                return uiModel
            }
            9 -> {
                (receiver as io.ktor.client.engine.a_2).close()
                return Unit
            }
            10 -> {
                val position = p1 as Int
                // The draw uses the renderer's own matrix and paint, so any transform must be set
                // on the renderer before this runs.
                val renderer = receiver as CanvasBitmapRenderer
                // Drawing happens only when a bitmap is set, and a null canvas also skips it.
                renderer.bitmap?.let { bitmap ->
                    renderer.canvas?.drawBitmap(bitmap, renderer.matrix, renderer.paint)
                }
                return Unit
            }
            12 -> {
                val result = p1 as ActionBottomSheetResult
                when (result) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        // receiver is cast only inside the primary branch, so a secondary click
                        // never checks its type.
                        val activity = receiver as CollageActivity
                        activity.removeCropFragment()
                        // With no filter fragment nothing is updated or redrawn, though the crop
                        // fragment is still removed.
                        activity.filterFragment?.let { fragment ->
                            fragment.updateCollage()
                            // updateCollage runs first. The single-shape check and the redraw then
                            // use the fragment's collageView, and are skipped when it is null.
                            fragment.collageView?.let { collageView: CollageView ->
                                val lastCollageLevel = collageView.collageLevels[0]
                                // Only the first collage level is checked. A single shape there
                                // needs refreshSingleLayout before the redraw.
                                if (lastCollageLevel.shapes.size == 1) {
                                    collageView.refreshSingleLayout()
                                }
                                // postInvalidate may be called from any thread.
                                collageView.postInvalidate()
                            }
                        }
                    }
                    // A secondary click leaves the crop fragment and collage untouched.
                    ActionBottomSheetResult.SecondaryBtnClick -> {
                    }
                }
                return Unit
            }
            13 -> {
                val filterModel = p1 as FilterItemViewState
                // The none-selected callback fires only for filters whose default value is not
                // FilterValue.Single.
                if (filterModel.defaultFilterValue !is FilterValue.Single) {
                    // receiver is cast only when the callback will fire, so for a Single default
                    // value its type is not checked.
                    val filterListView = receiver as FilterListView
                    filterListView.onFilterNoneSelected?.invoke(filterModel)
                }
                return Unit
            }
            15 -> {
                // p1 is the path of the current mask image, passed through unchanged as the first
                // field of the result.
                val currentMaskImagePath = p1 as String
                val fragment = receiver as MaskEditFragment
                // Nothing is read from the mask view when no onResult listener is set.
                fragment.onResult?.also {
                    // All five values are read from the mask view at the moment of the call, so
                    // the result reflects the current brush settings and both drawing histories.
                    val maskResultContainer = fragment.binding().maskEditView.getResult()
                    val brushType: BrushType = fragment.binding().maskEditView.getBrushType()
                    val brushSize = fragment.binding().maskEditView.getBrushPercent()
                    val maskDrawingData: ArrayList<DrawingData> =
                        fragment.binding().maskEditView.getCurrentDrawingDataList()
                    val maskRedoDrawingData: ArrayList<DrawingData> =
                        fragment.binding().maskEditView.getCurrentRedoDrawingDataList()

                    // it is the onResult listener itself, invoked once with the bundled result.
                    it.invoke(
                        MaskEditFragmentResultData(
                            currentMaskImagePath,
                            maskResultContainer,
                            brushType,
                            brushSize,
                            maskDrawingData,
                            maskRedoDrawingData
                        )
                    )
                }
                return Unit
            }
        }
        // Reached by any caseIndex with no branch here. receiver and p1 are then left untouched.
        return Unit
    }
}
