/*
 * Routes one callback to one of many handlers, chosen by the kind fixed at construction. Each call
 * casts target to the object that branch works on, such as a fragment, view model, data source or
 * observer, and casts value to the item that was delivered. The branch then acts on that target,
 * usually by updating bindings, live data or views. Nothing is shared between kinds; a kind only
 * ever touches its own target. Kind 1 returns a filtered list and kind 15 returns a Single, built
 * but not started.
 */
package androidx.compose.runtime.snapshots

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.j_2
import androidx.collection.e0
import androidx.compose.foundation.text.l_2
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.layout.j0_2
import app.sticker3.AppConfig
import callbacks.UnaryCallback
import sticker.collection.CollectionDataSources
import collection.CollectionFetchFunction
import com.applovin.impl.fb
import com.google.android.material.snackbar.Snackbar
import com.elvalia.collagelib.CollageActivity
import com.elvalia.croppylib.data.SaveStatus
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.MaskResultAction
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.DuoToneSelection
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.homepagelib.stories.detail.ModuleStoryItem
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragmentResult
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.imagefilterlib.FilterBitmapState
import com.elvalia.imagefilterlib.FilterFragmentResultData
import com.elvalia.imagefilterlib.FilterUiState
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.LoadingViewState
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.squareup.picasso.Picasso
import app.command.Action2
import crop.CropFragment
import filterloader.FilterLoadOnSubscribe
import app.filter4.FilterState
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.glitch.ui.GlitchItemManager
import app.hdr2.MaskResult
import history.cache.HistoryCache
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import app.mask2.MaskState
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import stickers.CategoryListSource
import sticker.render.TextSticker
import textstyle.TextStyleSelection
import app.ui.state.ViewState

/**
 * Single callback that routes by kind: target and value are cast to the types each branch expects,
 * so a mismatched pair throws ClassCastException. Every branch except 1, 14 and 15 returns Unit.
 */
class u_2(val target: Any, val kind: Int) : UnaryCallback {
    /**
     * Kinds without a branch of their own, such as 4, 5, 6, 10, 11, 14, 16, 17, 19, 20 and any
     * number above 22, fall to the else branch. A callback built with one of those kinds therefore
     * needs a PhotoActivity target and a home result value.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Records a state read for the scope that is currently being observed.
                val observer = target as w_2
                synchronized(observer.g) {
                    // Both the map and its current scope must already be set while a scope is
                    // observed; the !! turns a read outside a scope into a NullPointerException.
                    val scopeMap = observer.i!!
                    val scope = scopeMap.b!!
                    // The token is read inside the lock together with the scope, so the pair
                    // passed on below comes from the same moment.
                    val token = scopeMap.d
                    var reads = scopeMap.c
                    // The read set for the current scope is created lazily on the first read and
                    // registered under that scope, so later reads in the same pass reuse it.
                    if (reads == null) {
                        reads = e0<Any>()
                        scopeMap.c = reads
                        scopeMap.f.m(scope, reads)
                    }
                    // Runs under the observer's lock so concurrent reads cannot race on the lazily
                    // created set or on the scope registry.
                    scopeMap.c(value, token, scope, reads)
                }
                return Unit
            }
            1 -> {
                // Keeps only the categories available for one of the app's types
                target as CategoryListSource
                // A null value fails this cast. An empty list gives an empty result.
                val items = value as List<*>
                // The returned list keeps the original category objects in their original order. A
                // category survives when at least one of its types matches at least one app type.
                return items.filter { item ->
                    val cat = item as RemoteStickerCategory
                    // A category with no app types is dropped rather than kept.
                    val types = cat.availableAppTypes ?: return@filter false
                    // Matching is a case-insensitive substring test: a category type "xABy"
                    // matches an app type named "ab".
                    val appTypes = AppConfig.appTypes
                    types.any { catType ->
                        appTypes.any { appType -> catType.contains(appType.typeName, ignoreCase = true) }
                    }
                }
            }
            2 -> {
                val maskState = value as MaskState
                val frag = target as DoubleExposureFragment
                // Non-success states skip every view update below and go straight to the dispatch
                // at the end.
                if (maskState is MaskState.Success) {
                    frag.hdrResult = maskState
                    val imageView = frag.mainBinding.syvaVexView
                    // The view cannot use the result before it has a size; if it is not laid out
                    // yet or a new layout is pending, applying is deferred to a layout listener.
                    if (!imageView.isLaidOut || imageView.isLayoutRequested) {
                        imageView.addOnLayoutChangeListener(
                            DoubleExposureFragment.LayoutChangeListener(frag)
                        )
                    } else {
                        // The view is already laid out, so the stored result is applied at once
                        // instead of through the listener.
                        frag.mainBinding.syvaVexView.setHdrResultCompleted(frag.hdrResult)
                    }
                    // The preview is set first so the view shows something even when no edited
                    // mask exists or it cannot be read.
                    frag.mainBinding.syvaVexView.setRawSegmentedBitmap(frag.hdrResult?.previewBitmap)

                    // Prefer the mask edited by the user, if one was saved
                    val maskEditResultData: MaskEditFragmentResultData? = frag.maskEditResult
                    if (maskEditResultData != null){
                        val filePath = maskEditResultData.filePath
                        if (filePath != null){
                            var maskBitmap: Bitmap? = null
                            val options = BitmapFactory.Options().apply {
                                // Bounds-only decode: no pixels are allocated, only outWidth and
                                // outHeight are filled in.
                                inJustDecodeBounds = true
                            }
                            // In bounds mode the returned bitmap is null and is ignored; only the
                            // sizes written into options are used.
                            BitmapFactory.decodeFile(filePath, options)

                            // A zero dimension means the file could not be decoded, so no mask
                            // bitmap is created and the preview stays in place.
                            if (options.outWidth > 0 && options.outHeight > 0){
                                val width = options.outWidth
                                val height = options.outHeight

                                // ALPHA_8 keeps one byte per pixel, so a 1080x1920 mask needs
                                // about 2 MB.
                                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
                                // The pixels are read from the same file into the bitmap that was
                                // already sized above.
                                OpenCVLib.readBitmapFromFile(filePath, maskBitmap)
                            }

                            if (maskBitmap != null){
                                // This replaces the preview set a few lines earlier, so a readable
                                // edited mask wins over the result's preview.
                                frag.mainBinding.syvaVexView.setRawSegmentedBitmap(maskBitmap)
                            }
                        }
                    }
                }

                // The state is dispatched for every MaskState, not only Success, so loading and
                // error states also reach the binding.
                frag.mainBinding.dispatch(MaskResultAction(maskState))
                // Applies the binding changes at once rather than waiting for the next frame, so
                // the view reflects this state before the callback returns.
                frag.mainBinding.executePendingBindings()
                return Unit
            }
            3 -> {
                val result = value as MaskResult
                val fragment = target as DuoToneFragment
                // Only a Success result replaces hdrResult; other results leave the previous one
                // stored.
                if (result is MaskResult.Success) {
                    fragment.hdrResult = result
                    // Prefer the mask edited by the user, falling back to the original one
                    var maskBitmap: Bitmap? = null
                    val maskEditResultData: MaskEditFragmentResultData? = fragment.maskEditResult
                    if (maskEditResultData != null) {
                        val filePath = maskEditResultData.filePath
                        if (filePath != null) {
                            val options = BitmapFactory.Options().apply {
                                inJustDecodeBounds = true
                            }
                            BitmapFactory.decodeFile(filePath, options)

                            if (options.outWidth > 0 && options.outHeight > 0) {
                                val width = options.outWidth
                                val height = options.outHeight

                                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
                                OpenCVLib.readBitmapFromFile(filePath, maskBitmap)
                            }
                        }
                    }
                    // An unreadable or absent edited mask falls back to the original mask from the
                    // result.
                    if (maskBitmap == null) {
                        maskBitmap = result.original
                    }
                    // This writes into the stored result, so the object stored in hdrResult
                    // carries the chosen mask.
                    fragment.hdrResult?.result = maskBitmap

                    val duoToneView = fragment.binding.duoToneView
                    // Same deferral as the double exposure view: apply only after layout so the
                    // view has its size.
                    if (!duoToneView.isLaidOut || duoToneView.isLayoutRequested) {
                        duoToneView.addOnLayoutChangeListener(
                            DuoToneFragment.HdrResultApplier(fragment))
                    } else {
                        fragment.binding.duoToneView.setCompletedHdrResult(fragment.hdrResult)
                    }
                } else if (result is MaskResult.Failure) {
                    // With no onFailure handler set, a failure only reaches the selection update
                    // below.
                    fragment.onFailure?.invoke(result.throwable)
                }

                // The selection is updated for every result, including failures.
                fragment.binding.setSelection(DuoToneSelection(result))
                fragment.binding.executePendingBindings()
                return Unit
            }
            7 -> {
                val it = value as OverlayListViewState
                val target = target as ImageFilterFragmentViewModel
                // The view state is published before any event is handled, so the list updates
                // even when the event is ignored.
                target.glitchLiveData.j(it)
                // Events other than the five handled here change nothing beyond the view state
                // already posted.
                when (val event = it.overlayListUpdateEvent) {
                    Action2.Cancel -> {
                        // Restore the saved overlay preset, then reload the overlay filters
                        val glitchViewModel = target.glitchViewModel
                        val savedState = target.imageFilterFragmentSavedState
                        // Cancel restores the overlay preset from the saved state; with no saved
                        // preset, no item is reselected and only the reload below runs.
                        val newFilter: PresetFilter? = savedState.presetFilterConfig.overlayPreset
                        if (newFilter != null) {
                            // The first overlay item with the preset's filterId is selected; when
                            // no item matches, the selection is left as it was.
                            val selectedItem = glitchViewModel.currentState().items
                                .filterIsInstance<FilterOverlayItemViewState>()
                                .firstOrNull { item -> item.filterModel.filterId == newFilter.filterId }
                            if (selectedItem != null) {
                                val filterValue = newFilter.filterValue
                                // A saved preset without a value keeps the item's current value.
                                if (filterValue != null) {
                                    selectedItem.filterValue = filterValue
                                }
                                glitchViewModel.selectItem(selectedItem, false)
                            }
                        }

                        // This is the same view model as glitchViewModel above, read again for the
                        // reload.
                        val overlayViewModel = target.glitchViewModel
                        // The preview bitmap may be null when no bitmap state has been posted yet;
                        // it is passed on as is.
                        val bitmapState = target.filterBitmapLiveData.d() as FilterBitmapState?
                        val previewBitmap = bitmapState?.bitmap
                        // Only overlay items contribute models, so other item types in the list
                        // are not reloaded.
                        val filterModels = ArrayList<BaseFilterModel>()
                        filterModels.addAll(
                            overlayViewModel.currentState().items
                                .filterIsInstance<FilterOverlayItemViewState>()
                                .map { item -> item.filterModel }
                        )
                        val loader = overlayViewModel.filterLoader
                        // Every overlay filter in the current list is reloaded against the preview
                        // bitmap.
                        val source = FilterLoadOnSubscribe(filterModels, loader, previewBitmap, 0)
                        val observable = ObservableCreate(source).o(cy.a_2.b).k(rx.a_2.a())
                        val observer = LambdaObserver(fb(l_2(overlayViewModel, 15), 13), wx.a_2.d)
                        observable.d(observer)
                        // The observer is added to the view model's disposables so the load ends
                        // with the view model.
                        k0_2.j(overlayViewModel.disposables, observer)
                    }
                    is Action2.Accept -> {
                        // Accept, Crop, Toggle and Scale all store the selected item and differ
                        // only in the UI state they post: enabled with the event's animation flag,
                        // closed, cleared, or enabled without animation.
                        target.overlayFilter = it.selectedItem
                        // The filter config in every posted state is read from the view model at
                        // posting time, not taken from the event.
                        target.filterStateLiveData.j(
                            ImageFilterFragmentViewState(
                                FilterUiState.Enabled(event.animated),
                                it.filterMetaData,
                                target.filterConfig
                            )
                        )
                    }
                    is Action2.Crop -> {
                        target.overlayFilter = it.selectedItem
                        target.filterStateLiveData.j(
                            ImageFilterFragmentViewState(
                                FilterUiState.Closed,
                                it.filterMetaData,
                                target.filterConfig
                            )
                        )
                    }
                    is Action2.Toggle -> {
                        target.overlayFilter = it.selectedItem
                        target.filterStateLiveData.j(
                            ImageFilterFragmentViewState(
                                FilterUiState.Cleared(),
                                it.filterMetaData,
                                target.filterConfig
                            )
                        )
                    }
                    is Action2.Scale -> {
                        target.overlayFilter = it.selectedItem
                        target.filterStateLiveData.j(
                            ImageFilterFragmentViewState(
                                FilterUiState.Enabled(false),
                                it.filterMetaData,
                                target.filterConfig
                            )
                        )
                    }
                    else -> {
                    }
                }
                return Unit
            }
            8 -> {
                // Kind 8 handles a failed poster save.
                val e = value as Throwable
                val fragment = target as ImagePosterFragment
                // Clears the save state before the error callback runs, so the UI leaves its
                // saving state whether or not a callback is set.
                fragment.binding.setViewState(ImagePosterSaveViewState(null))
                fragment.binding.executePendingBindings()
                fragment.errorCallback?.invoke(e)
                return Unit
            }
            9 -> {
                val errorMessage = value as String
                val fragment = target as SketchEditFragment
                // The snackbar is anchored to snackbarAnchor so it appears over that view instead
                // of the whole screen.
                val snackbar = Snackbar.g(fragment.mainBinding.snackbarAnchor, errorMessage)
                snackbar.i()
                return Unit
            }
            12 -> {
                val e = value as Throwable
                val fragment = target as SegmentationEditFragment
                fragment.binding.setViewModel(LoadingViewState(true, false))
                fragment.binding.executePendingBindings()
                // Set before the callback so the fragment is marked restored even if the callback
                // throws.
                fragment.isSavedStateRestored = true
                // With no mIStable callback set, the error goes no further than the state changes
                // above.
                fragment.mIStable?.invoke(e)
                return Unit
            }
            13 -> {
                // The presets from the value replace the whole previous list instead of being
                // merged into it.
                val presetList = value as List<TextStyleSelection>?
                val fragment = target as TextEditorFragment
                val presetSelectionView = fragment.binding.controllerView.presetSelectionView
                val presetItems = presetSelectionView.presetItems
                // Both lists are cleared and refilled from the same presets, so the view's list
                // and the adapter stay in sync; a null list throws at the !!.
                presetItems.clear()
                presetItems.addAll(presetList!!)
                val presetAdapter = presetSelectionView.presetAdapter
                val adapterItems = presetAdapter.items
                adapterItems.clear()
                // The adapter copies from presetItems after it has been refilled, so both lists
                // hold the same presets in the same order.
                adapterItems.addAll(presetItems)
                // The whole list may change, so the full data set is marked changed instead of
                // single items.
                presetAdapter.notifyDataSetChanged()
                return Unit
            }
            15 -> {
                val metadata = value as CollectionMetadata
                val targetDataSource = target as CollectionDataSources

                // fetchCollection is called now, as the Single is built, with the metadata that
                // was passed in.
                val fetchSingle = targetDataSource.remoteSource.fetchCollection(metadata)
                // The function gets the same data source and metadata, so the fetched result is
                // handled for the collection that was requested.
                val fetchFunction = CollectionFetchFunction(targetDataSource, metadata)
                // The fetch is only built here; nothing runs until the returned Single is
                // subscribed to.
                return io.reactivex.internal.operators.single.e_2(fetchSingle, fetchFunction)
            }
            18 -> {
                j0_2.a_2.x(value as j0_2.a_2, target as j0_2, 0, 0)

                return Unit
            }
            21 -> {
                value as Throwable
                val fragment = target as CropFragment
                // An error still marks saving as done so the crop screen does not stay in the
                // saving state.
                fragment.updateSaveStatus(SaveStatus.DONE)
                return Unit
            }

            22 -> {
                val builder = value as x10.a_2
                target as v10.a_2

                // Resets the builder's list to empty.
                builder.b = emptyList()

                return Unit
            }
            else -> {
                (target as PhotoActivity).handleHomeResult(value as HomePageContainerFragmentResult)
                return Unit
            }
        }
    }
}
