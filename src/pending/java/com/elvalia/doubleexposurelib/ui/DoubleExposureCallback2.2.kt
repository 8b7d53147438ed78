/*
 * Bundles many unrelated observer and callback bodies into one function object, picking the body
 * by branch and casting owner and the incoming value to that body's types. Most bodies push new
 * state into a fragment or view model. They refill adapter lists and notify them, bind progress or
 * view state, deliver results to listeners, or post a modified state back to live data. Branch 12
 * enqueues a work request and branch 14 only builds a value. Any branch not listed treats the
 * value as a home page result for PhotoActivity.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap

import androidx.work.ExistingWorkPolicy

import bitmapresult.BitmapResult
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarItem
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.view.background.BackgroundSelectionViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import com.elvalia.imagefxlib.EventParamsHelper
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imagesketchlib.ImageSketchFragment
import com.elvalia.imagesketchlib.SketchProgressViewState
import com.elvalia.imagesketchlib.SketchResult
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.PhotoEditorViewModel
import com.elvalia.popartlib.ui.PopArtRequestData
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorFooterFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorViewModel
import cropfragment.ImageCropFragment
import cropstate.RectState
import fontdetail.FontDetailItem
import fontlist.FontItemViewState
import marketdownload.MarketGroupDownload
import marketgroups.MarketGroupsViewModel
import marketgroups.MarketGroupsViewState
import posterdetail.PosterDetailLoader
import ratioselection.AspectRatioSelectedEvent
import app.result.Resource
import savedimage.SavedImage
import texturedata.TextureData
import texturestate.TextureViewState

import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewModel
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

/**
 * One function object shared by unrelated callbacks: branch picks the behaviour, and owner must be
 * the type that branch casts to, or the cast throws ClassCastException.
 */
class DoubleExposureCallback2(
    @JvmField val owner: Any,
    @JvmField val branch: Int
) : (Any?) -> Any? {

    /**
     * Every branch except 14 returns Unit; branch 14 returns a TextureViewState.Ready built from
     * owner and value.
     */
    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> {

                // The state carries both the full row list and changedPosition, which decides how
                // much of the list is redrawn below.
                val state = value as MaskViewState
                val currentFragment = owner as DoubleExposureFragment

                state.let { content ->
                    val doubleExposureFragment = currentFragment
                    val adapter =
                        doubleExposureFragment.requireBinding().fenlaZaView.maskAdapter

                    // The adapter list is replaced in place, so the notify call below must follow
                    // the refill, not come before it.
                    adapter.items.clear()
                    // addAll copies the references from viewStateList, so the adapter shows
                    // exactly the rows the state carries, in the same order.
                    adapter.items.addAll(content.viewStateList)

                    // A changedPosition of -1 means no single row is known to have changed, so the
                    // whole list is redrawn; any other value redraws only that row.
                    if (content.changedPosition == -1) {
                        adapter.notifyDataSetChanged()
                    } else {
                        // Example: changedPosition 3 redraws only the fourth row. The other rows
                        // keep what they last drew, even though the list was refilled.
                        adapter.notifyItemChanged(content.changedPosition)
                    }
                }

                return Unit
            }
            2 -> {

                val event = value as TopBarItem.Badge?
                val fragment = owner as HomePageTemplateFragment

                // A null badge is ignored: no event is logged and no top bar action runs.
                if (event != null) {
                    val params = emptyMap<String, Any?>()
                    val universalParams = emptyMap<String, Any?>()
                    val eventData = LinkedHashMap<String, Any?>()
                    // The event carries empty params, so the combined map holds only what
                    // eventData already has.
                    androidx.appcompat.app.j_2.f(
                        "hpt_topbar_badge_clicked",
                        eventData,
                        EventParamsHelper.combine(eventData, params, universalParams)
                    )
                    // The badge's action is handled after the event is sent, using the same badge
                    // object.
                    fragment.handleTopBarAction(event.action)
                }

                return Unit
            }
            3 -> {

                val viewState = value as BackgroundSelectionViewState
                val dripFragment = owner as DripEditFragment

                viewState.let { state ->
                    val backgroundSelectionView =
                        dripFragment.requireBinding().dripControllerView.getBackgroundSelectionView()
                    // The adapter belongs to the background selection view inside the drip
                    // controller, reached through the fragment's binding.
                    val backgroundAdapter = backgroundSelectionView.backgroundAdapter

                    backgroundAdapter.items.clear()
                    backgroundAdapter.items.addAll(state.viewStateListBackground)

                    // Same rule as the mask list: -1 redraws everything, any other position
                    // redraws one row.
                    if (state.changedPosition == -1) {
                        backgroundAdapter.notifyDataSetChanged()
                    } else {
                        backgroundAdapter.notifyItemChanged(state.changedPosition)
                    }
                }

                return Unit
            }
            4 -> {

                val detailModel = value as PosterDetailLoader.DetailModel
                val posterFragment = owner as ImagePosterFragment

                detailModel.let { model ->
                    posterFragment.onDetailModelLoaded(model)
                }

                return Unit
            }
            5 -> {

                val result = value as Resource<*>
                val sketchFragment = owner as ImageSketchFragment

                // The progress state is bound before the result is checked, and pending bindings
                // run at once so the view updates in this frame.
                sketchFragment.requireBinding().setProgressViewState(SketchProgressViewState(result))
                sketchFragment.requireBinding().executePendingBindings()

                // Only success and error mark the result delivered. Any other status, such as
                // loading, only updates the progress binding above.
                when {
                    result.isSuccess() -> {
                        // The flag is set before either listener runs, so a listener already sees
                        // the result as delivered.
                        sketchFragment.isResultDelivered = true
                        // data is read only after success is confirmed, so a loading resource
                        // never reaches either listener.
                        val bitmap = result.data
                        // A success without a bitmap is reported through the error listener, not
                        // the result listener.
                        if (bitmap != null) {
                            sketchFragment.resultListener?.invoke(SketchResult(bitmap as Bitmap))
                        } else {
                            sketchFragment.errorListener?.invoke()
                        }
                    }
                    // An error is reported only through errorListener, and isResultDelivered is
                    // set first, as in the success path.
                    result.isError() -> {
                        sketchFragment.isResultDelivered = true
                        sketchFragment.errorListener?.invoke()
                    }
                    else -> Unit
                }

                return Unit
            }
            6 -> {

                val isServiceSuccess = value as Boolean
                // The Boolean is passed to onServiceResult without any check, so both outcomes
                // reach the fragment.
                val photoEditorFragment = owner as PhotoEditorFragment

                isServiceSuccess.let { success ->
                    photoEditorFragment.onServiceResult(success)
                }

                return Unit
            }
            8 -> {

                val mediaResult = value as Resource<*>
                val requestData = owner as PopArtRequestData

                // Only a success changes the path; a successful result with no SavedImage sets the
                // path to null.
                if (mediaResult.isSuccess()) {
                    val payload = mediaResult.data as SavedImage?
                    requestData.savedImagePath = payload?.path
                }

                return Unit
            }
            9 -> {

                // value is the opacity as a Float, forwarded unchanged to the segmentation view.
                val opacity = value as Float
                val segmentationFragment = owner as SegmentationEditFragment

                val currentBinding = segmentationFragment.binding

                currentBinding.segmentationView.updateOpacity(opacity, true)

                return Unit
            }
            10 -> {

                @Suppress("UNCHECKED_CAST")
                val fonts = value as List<FontItemViewState>
                val textEditorFragment = owner as TextEditorFragment

                val currentBinding = textEditorFragment.binding

                fonts.let { data ->
                    val fontSelectionView = currentBinding.textStyleView.getFontSelectionView()
                    // The view's own list is refilled first, and the adapter is then copied from
                    // it, so both hold the same items.
                    fontSelectionView.fontItems.clear()
                    fontSelectionView.fontItems.addAll(data)

                    val adapter = fontSelectionView.fontAdapter
                    adapter.items.clear()
                    adapter.items.addAll(fontSelectionView.fontItems)
                    // notifyDataSetChanged redraws the whole list, since no per-row change
                    // information is available here.
                    adapter.notifyDataSetChanged()

                    // Example: with fonts a, b (selected) and c (selected), the loop sets 1 at b
                    // and then skips c, so the list scrolls to position 1.
                    var selectedPosition = -1
                    // Only the first selected font counts; later ones are ignored.
                    data.forEachIndexed { index, item ->
                        if (selectedPosition == -1 && item.isSelected) {
                            selectedPosition = index
                        }
                    }

                    // With no selected font the list keeps its scroll position.
                    if (selectedPosition != -1) {
                        // smoothScrollToPosition animates the list until the selected font's row
                        // is visible.
                        fontSelectionView.binding.recyclerViewFonts.smoothScrollToPosition(selectedPosition)
                    }
                }

                return Unit
            }
            11 -> {

                val marketDetailModel = value as MarketDetailModel
                val editorFooterFragment = owner as TextEditorFooterFragment

                // The market detail closes for every model, even a non-font one or when no font is
                // found.
                editorFooterFragment.closeMarketDetail()
                if (marketDetailModel is MarketDetailModel.Font) {
                    val textEditorFragment = editorFooterFragment.textEditorFragment
                    if (textEditorFragment != null) {
                        // The first font of the downloaded group is the one applied; an empty
                        // group gives a null id.
                        val firstFontItem = marketDetailModel.fontMarketItem.getFontItemList().firstOrNull()
                        val selectedFontId = firstFontItem?.getFontId()

                        // Nothing is applied when the fragment has no font view model or when no
                        // entry matches the id.
                        val fontViewModel = textEditorFragment.fontViewModel
                        if (fontViewModel != null) {
                            // A null id can still match an entry whose font item or font id is
                            // null.
                            val matchedFont = fontViewModel.getFontItemViewStates().firstOrNull { fontViewState ->
                                fontViewState.fontData.fontItem?.getFontId() == selectedFontId
                            }

                            // Example: if the group's first font has id 7 and the third view state
                            // holds font id 7, that third state is the one applied.
                            if (matchedFont != null) {
                                val currentBinding = textEditorFragment.binding

                                val fontStyle = matchedFont.fontData.fontItem
                                // The typeface goes to the overlay first, then the font data is
                                // saved for the active text, then the font is selected in the
                                // list.
                                currentBinding.textOverlayView.applyTypeface(fontStyle?.getTypeFace())

                                val styleViewModel = textEditorFragment.textEditorViewModel
                                if (styleViewModel != null) {
                                    val activeTextId = textEditorFragment.binding.textOverlayView.getActiveTextId()
                                    // The font data is stored against the overlay's active text
                                    // id, so it attaches to the text currently being edited.
                                    TextEditorViewModel.updateFontData(styleViewModel, activeTextId, matchedFont.fontData)
                                }

                                // fontViewModel is read again from the fragment here, rather than
                                // reusing the reference checked above.
                                textEditorFragment.fontViewModel?.selectFont(matchedFont)
                            }
                        }
                    }
                }

                return Unit
            }
            12 -> {

                val operation = value as androidx.work.multiprocess.n_2
                val workRequest = owner as androidx.work.n_2

                operation.apply {
                    // KEEP leaves an unfinished job with this unique name in place, so a repeated
                    // request does not queue a second acknowledgement.
                    b(
                        "AcknowledgePurchaseWorker",
                        ExistingWorkPolicy.KEEP,
                        listOf(workRequest),
                    )
                }

                return Unit
            }
            13 -> {

                val eventData = value as AspectRatioSelectedEvent
                val cropFragment = owner as ImageCropFragment

                // The selected item's ratio is applied three times: to the fragment, to the crop
                // view and to the rect state below.
                val selectedRatio = eventData.aspectRatioItem.aspectRatio
                // The ratio is stored on the fragment and on the crop view, so the two stay in
                // step.
                cropFragment.aspectRatio = selectedRatio
                cropFragment.requireBinding().cropView.setAspectRatio(selectedRatio)

                val rectViewModel = cropFragment.rectViewModel

                val rectangleLiveData = rectViewModel.rectLiveData
                val currentRect = rectangleLiveData.d() as RectState?

                val updatedRect = if (currentRect != null) {
                    // The new RectState pairs the new ratio with the existing rectangle, so the
                    // stored rectangle value is kept.
                    RectState(
                        selectedRatio,
                        currentRect.rectangle
                    )
                } else {
                    // With no current rect state, null is written back rather than a new state.
                    null
                }

                rectangleLiveData.j(updatedRect)
                return Unit
            }
            14 -> {

                val item = value as TextureData
                val textureItem = owner as TextureItem

                // No state is changed here. The texture item and its loaded data are only wrapped
                // into a Ready state for the caller.
                return TextureViewState.Ready(textureItem, item)
            }
            15 -> {

                @Suppress("UNCHECKED_CAST")
                val updatedSticker = value as Resource<MarketGroupDownload>
                val stickerViewModel = owner as MarketGroupsViewModel

                // The current state is read from, and written back to, this same live data object.
                val mutableStateData = stickerViewModel.viewStateLiveData

                // This fails with a NullPointerException if the view state has not been set yet.
                val currentValue = mutableStateData.d()!!

                val stickerGroups = (currentValue as MarketGroupsViewState).groupItems
                // updatedIndex stays -1 when no group id matches the download or when no matching
                // group changed status.
                var updatedIndex = -1
                stickerGroups.forEachIndexed { index, stickerGroup ->
                    if (stickerGroup.marketGroup.getMarketGroupId() == updatedSticker.data?.marketGroupId) {
                        val currentResource = stickerGroup.downloadResource
                        // A group is updated only when the status changes, so repeated progress
                        // with the same status posts nothing.
                        if (currentResource?.status != updatedSticker.status) {
                            // Example: a group holding a loading resource that receives a success
                            // for its id gets the success stored, and updatedIndex is set to its
                            // position.
                            stickerGroup.downloadResource = updatedSticker
                            // If several groups match, the last changed index is the one reported.
                            updatedIndex = index
                        }
                    }
                }

                // The group items are changed in place either way; a new state is posted only when
                // one changed.
                if (updatedIndex != -1) {
                    // The posted state carries the changed index and the same group list instance
                    // that was modified above.
                    mutableStateData.j(
                        MarketGroupsViewState(
                            updatedIndex,
                            stickerGroups
                        )
                    )
                }

                return Unit
            }
            16 -> {

                val font = value as FontDetailItem
                val detailViewModel = owner as FontMarketDetailViewModel

                // The current detail state is taken from the view model's live data and replaced
                // with a copy below.
                val mutableStateData = detailViewModel.viewStateLiveData
                // This fails with a NullPointerException if the detail view state has not been set
                // yet.
                val currentState = mutableStateData.d()!!

                // copyWith builds the new state from the current one, the downloaded font detail
                // item and the value 1.
                mutableStateData.j(
                    FontMarketDetailViewState.copyWith(
                        currentState as FontMarketDetailViewState,
                        font,
                        1
                    )
                )

                return Unit
            }
            else -> {

                // Used for any branch number not listed above.
                val result = value as HomePageContainerFragmentResult
                val photoActivity = owner as PhotoActivity
                // Any branch number without its own case, including 1 and 7, lands here, so owner
                // must then be a PhotoActivity.
                photoActivity.onHomePageResult(result)
                return Unit
            }
        }
    }
}
