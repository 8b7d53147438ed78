// The rest of CallbackHandler (see app/callback/CallbackHandler.kt in src/main/java): the cases whose targets still wait in
// src/pending/java. Cases 3 (the horizontal square holder's item click), 4 (the mirror save result), 10, 13 (the magic progress sheet) and 15 are built in main; each case here goes back
// into the class's when as its target comes in.
package app.callback

import android.os.Bundle
import com.elvalia.croprectlib.data.SaveStatus
import com.elvalia.duotonelib.model.ItemResponseWrapper
import com.elvalia.duotonelib.ui.ViewState
import com.elvalia.homepagelib.HomePageFragment
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.container.HomePageContainerFragment
import com.elvalia.homepagelib.container.HomePageViewTracker
import com.elvalia.homepagelib.initializer.HomePageInitializer
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragmentRequest
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidget
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareAnimatedImageViewHolder
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefxlib.EventMapHelper
import com.elvalia.imagemirrorlib.ui.SaveResult
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.ShapeLoadLayoutListener
import com.elvalia.stickerlibdata.data.db.category.CategoryCaseLambda
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.duotonelib.ui.DuoToneViewModel
import app.keys.CropFragment
import download.FileLoader
import download.cache.ImageFilterConfig
import duotonelist.ItemViewState
import app.sync.HdrSyncManager
import kotlin.NoWhenBranchMatchedException
import kotlin.Pair
import app.progress.timer.ImageDownloadDialog
import app.progress.timer.ImageDownloadDialogViewState
import app.progress.timer.ImageDownloadProgressState
import mask2.MaskProcessor
import mask2.MaskState
import app.mask4.MaskResult
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.marketlibrary.ui.MarketFragmentListener
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import overlay.FilterOverlayItemViewState
import resource.FilterFetchResult
import app.sketch.SelectableItemBase
import app.sketch.SketchBackgroundItem
import spiral.SpiralEvent
import stickermarket.StickerMarketItemViewState
import stickermarket.StickerMarketListFragment
import app.ext.ViewBindingExtKt

/**
 * Single-argument callback shared by several screens; [kind] selects which handler body runs
 * against [target].
 */
class CallbackHandlerWaitingCases(val target: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Every branch casts both target and value to the types its kind expects, so a handler built
     * with a kind that does not match the target's class fails with ClassCastException on the
     * first call. Any kind outside 0 to 15 falls through to the mask-state branch.
     */
    override fun invoke(value: Any?): Any? {
        // The property is copied into a local so that every branch casts the same reference. Every
        // branch either returns Unit or throws, so the result of invoke is always Unit.
        val target = this@CallbackHandlerWaitingCases.target
        when (kind) {
            // Kind 0 passes a readiness flag to the background view. A null value fails the
            // non-null cast to Boolean and throws, so it never clears the flag.
            0 -> {
                val state = value as Boolean
                (target as BackgroundView).isBackgroundReady = state
                return Unit
            }
            1 -> {
                // Kind 1 turns a fetch result into the duotone item list. It then restores the
                // previously requested selection or falls back to the first item.
                val result = value as FilterFetchResult
                // Results that are still loading or carry no data are ignored, and so is a wrapper
                // whose items list is null. In those cases the live data is left unchanged.
                if (!result.isLoading() && result.data != null) {
                    // The data is cast to ItemResponseWrapper without a check, so any other
                    // payload type throws here instead of being ignored.
                    val items1 = result.data as ItemResponseWrapper
                    val items = items1.items
                    if (items != null) {
                        // The list is presized to the source count. Each raw item is wrapped one
                        // to one in ItemViewState, in source order, so a source of five items
                        // gives a state list of five.
                        val items2 = java.util.ArrayList<ItemViewState>(items.size)
                        for (item in items) {
                            items2.add(ItemViewState(item))
                        }
                        // The new view state is built with 0 as its first argument and the wrapped
                        // items as its list.
                        val data = ViewState(0, items2)
                        val vm = target as DuoToneViewModel
                        // The built state is passed to itemListLiveData before the selection
                        // lookup below reads vm.currentState.
                        vm.itemListLiveData.j(data)
                        // Both requestData and its itemId are nullable. If either is null, the
                        // requested-item lookup is skipped and control goes to the first-item
                        // fallback.
                        val requestData = vm.requestData
                        if (requestData != null) {
                            val requestId = requestData.itemId
                            if (requestId != null) {
                                val items = vm.currentState.itemViewStateList
                                // The saved item id is looked up in currentState rather than in
                                // the list just built. A missing id gives index -1, and getOrNull
                                // then yields null, so both checks below are needed before
                                // selecting.
                                var index = items.indexOfFirst { it.itemDataModel.id == requestId }
                                val model = items.getOrNull(index)
                                if (index != -1 && model != null) {
                                    // A requested item that is still present is selected with the
                                    // flag true and returns early. This skips the default
                                    // selection of the first item below.
                                    vm.selectItem(index, model, true)
                                    // This early return is the only path in this branch that
                                    // selects with the flag true.
                                    return Unit
                                }
                            }
                        }
                        // This is the fallback when there is no request, no requested id, or the
                        // id is no longer in the list. The first item is selected with the flag
                        // false, and an empty list selects nothing.
                        val model = data.itemViewStateList.firstOrNull()
                        // Example: a list of three items with no request selects index 0 with the
                        // flag false. An empty list leaves the selection unchanged.
                        if (model != null) {
                            vm.selectItem(0, model, false)
                        }
                    }
                }
                // Ignored results, null item lists and both selection paths all end here with
                // Unit.
                return Unit
            }
            2 -> {
                // A null or unknown type maps to -1 and ends in NoWhenBranchMatchedException
                // below. Only NEW (1) and OLD (2) are handled.
                val type = value as HomePageType?
                val index = when (type) {
                    // NEW maps to 1 and takes the template fragment path in the else branch below.
                    // OLD maps to 2 and takes the plain home page path.
                    HomePageType.NEW -> 1
                    HomePageType.OLD -> 2
                    else -> -1
                }
                val fragment = target as HomePageContainerFragment
                // The nested checks order the cases. Any index other than 1 must be 2 or it
                // throws, so the OLD path sits inside this block and the NEW path sits in the
                // else.
                if (index != 1) {
                    if (index != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The view is tracked only while the container is added and visible. This
                    // keeps a hidden container from logging a view event.
                    if (fragment.isAdded && !fragment.isHidden) {
                        // The OLD type's event value is what the tracker receives for this path.
                        HomePageViewTracker.trackHomeViewed(HomePageType.OLD.eventValue)
                    }
                    val childFragmentManager = fragment.childFragmentManager
                    // The tag looked up here must match the tag used when the fragment is added
                    // below. If the two differ, every callback would add another home page.
                    val fragment2 = childFragmentManager.findFragmentByTag("homePageViewFragment")
                    // The child fragment is looked up by tag first so repeated callbacks do not
                    // stack a second home page into the container.
                    if (fragment2 == null) {
                        val childFragmentManager = fragment.childFragmentManager
                        val backStackRecord = androidx.compose.runtime.collection.d_2.c(childFragmentManager, childFragmentManager)
                        // The HomePageFragment goes into homePageContainer under the same tag the
                        // lookup above uses, so the next callback finds it and skips this block.
                        backStackRecord.e(R.id.homePageContainer, HomePageFragment(), "homePageViewFragment")
                        backStackRecord.g(true)
                    }
                    val childFragmentManager2 = fragment.childFragmentManager
                    // The result listener is registered on every call, even when the fragment
                    // already existed. It is keyed to the container's lifecycle, so a later
                    // registration for the same key takes over from the earlier one.
                    childFragmentManager2.setFragmentResultListener("HOMEPAGE_VIEW_FRAGMENT_RESULT_OBSERVE_KEY", fragment, androidx.media3.exoplayer.l0_2(fragment, 6))
                } else {
                    // The NEW path follows the OLD one step for step. It checks visibility, tracks
                    // with NEW's event value, and then adds its fragment only if the tag lookup
                    // finds none.
                    if (fragment.isAdded && !fragment.isHidden) {
                        HomePageViewTracker.trackHomeViewed(HomePageType.NEW.eventValue)
                    }
                    val childFragmentManager3 = fragment.childFragmentManager
                    // This tag is separate from the OLD path's tag, so each type's fragment is
                    // found independently in the same child manager.
                    val fragment3 = childFragmentManager3.findFragmentByTag("homePageTemplateFragment")
                    if (fragment3 == null) {
                        // HomePageInitializer.instance and its state are both nullable. Either one
                        // missing reaches the !! below.
                        val homePageInitializer = HomePageInitializer.instance
                        val companion = homePageInitializer?.state
                        // The template branch requires HomePageInitializer to have been
                        // initialised with a state. Otherwise the !! throws NullPointerException.
                        val state = companion!!
                        val childFragmentManager22 = fragment.childFragmentManager
                        // This transaction is opened only when no template fragment is present. It
                        // targets the same homePageContainer as the OLD path.
                        val backStackRecord2 = androidx.fragment.app.a_2(childFragmentManager22)
                        val homePageContainer = R.id.homePageContainer
                        // The request key passed to the template fragment must match the key
                        // registered with setFragmentResultListener below, or its results are
                        // never delivered.
                        val request = HomePageTemplateFragmentRequest("REQUEST_KEY_TEMPLATE_FRAGMENT", state.assetKey)
                        // The template fragment receives its request through its arguments bundle
                        // rather than through a constructor parameter.
                        val templateFragment = HomePageTemplateFragment()
                        val bundle = Bundle()
                        // The request is stored under KEY_HPT_FRAGMENT_REQUEST, so anything that
                        // reads these arguments needs this same key to get the request back.
                        bundle.putParcelable("KEY_HPT_FRAGMENT_REQUEST", request)
                        templateFragment.arguments = bundle
                        // Adding under the tag checked above is what keeps a repeated NEW callback
                        // from adding a second template fragment.
                        backStackRecord2.e(homePageContainer, templateFragment, "homePageTemplateFragment")
                        backStackRecord2.g(true)
                    }
                    val childFragmentManager4 = fragment.childFragmentManager
                    // The result handler is built with the container and kind 3. The listener
                    // below is keyed by the same REQUEST_KEY_TEMPLATE_FRAGMENT string that was put
                    // into the request.
                    val resultCallback = ResultCallbackHandler(fragment, 3)
                    childFragmentManager4.setFragmentResultListener("REQUEST_KEY_TEMPLATE_FRAGMENT", fragment, androidx.compose.ui.graphics.colorspace.y_2(resultCallback, 2))
                }
                return Unit
            }
            5 -> {
                // Kind 5 applies a sketch color or background selection to the view model. For a
                // background it also starts the image download, and in every case it then logs
                // analytics.
                val it = value as SelectableItemBase
                val fragment = target as SketchEditFragment
                val sketchViewModel2 = fragment.sketchViewModel
                // Picking a color clears any background result, so only one of color and
                // background stays active. Any item that is neither a color nor a background
                // throws.
                if (it is SketchColorItemViewState) {
                    // For a color, the selected flag, the color item and a null background result
                    // are passed on in that order.
                    sketchViewModel2.colorSelectedLiveData.j(true)
                    sketchViewModel2.selectedColorLiveData.j(it)
                    sketchViewModel2.backgroundResultLiveData.j(null)
                } else {
                    if (it !is SketchBackgroundItem) {
                        throw NoWhenBranchMatchedException()
                    }
                    // For a background, the item is passed to selectedBackgroundLiveData before
                    // its image download is started.
                    sketchViewModel2.selectedBackgroundLiveData.j(it)
                    val imageDownloader = sketchViewModel2.imageDownloader
                    val imageUrl = it.imageUrl
                    // The download request is keyed only by the background's imageUrl.
                    val request = ImageFilterConfig(imageUrl)
                    // The background image load is added to the view model's disposables so that
                    // it is tied to the view model's lifetime.
                    val flowable = (imageDownloader.c as FileLoader).load(request)
                    val categoryLambda = CategoryCaseLambda(3)
                    val mapper = androidx.media3.exoplayer.c0_2(categoryLambda, 8)
                    val flowable2 = io.reactivex.internal.operators.flowable.g_2(flowable, mapper).h(cy.a_2.b)
                        .c(rx.a_2.a())
                    // The completion callback is built from both the background item and the view
                    // model, so the loaded result is tied back to this selection.
                    val onLoaded = androidx.compose.foundation.text.p0_2(2, it, sketchViewModel2)
                    val disposable = flowable2.d(androidx.media3.exoplayer.RxConsumerAdapter(onLoaded, 7))
                    sketchViewModel2.disposables.c(disposable)
                }
                // Analytics are read from the selection view after the update and sent only when
                // that view reports a value. Each non-null value sends a separate event.
                val selectedBackgroundUrl = fragment.binding.backgroundSelectionView.selectedBackgroundUrl
                if (selectedBackgroundUrl != null) {
                    val eventBox = EventBox
                    val map = emptyMap<String, Any?>()
                    val map1 = emptyMap<String, Any?>()
                    val map2 = LinkedHashMap<String, Any?>()
                    // prepareEventMaps receives map2 while it is still empty, along with two empty
                    // maps. The pair is added to map2 only after the call, and both map2 and the
                    // returned map go into the event.
                    val map3 = EventMapHelper.prepareEventMaps(map2, map, map1)
                    // The background event uses a fixed key, and its value is the selected URL.
                    val pair = Pair("SKETCH_SINGLE_BG_background", selectedBackgroundUrl)
                    map2.put(pair.first, pair.second)
                    androidx.appcompat.app.j_2.f("event_sketch_mode", map2, map3)
                }
                val selectedColorStr = fragment.binding.backgroundSelectionView.selectedColorStr
                if (selectedColorStr != null) {
                    val eventBox = EventBox
                    val lastSketchViewState = fragment.binding.sketchView.lastSketchViewState
                    // When no sketch state exists yet, the key falls back to
                    // "unknown_sketch_mode_color".
                    val sketchModeName = lastSketchViewState?.sketchMode?.name ?: "unknown_sketch_mode"
                    val map = emptyMap<String, Any?>()
                    val map1 = emptyMap<String, Any?>()
                    val map2 = LinkedHashMap<String, Any?>()
                    val map3 = EventMapHelper.prepareEventMaps(map2, map, map1)
                    // Example: a sketch mode named ABC with a selected color sends the key
                    // ABC_color, with the color string as its value.
                    val pair = Pair(sketchModeName + "_color", selectedColorStr)
                    map2.put(pair.first, pair.second)
                    androidx.appcompat.app.j_2.f("event_sketch_mode", map2, map3)
                }
                // Both events can be sent from one call when the selection view reports a URL and
                // a color at the same time.
                return Unit
            }
            6 -> {
                // Kind 6 applies a loaded spiral shape to the segmentation view, resets the spiral
                // controls, and records the shape's id in the saved state.
                val spiralEvent = value as SpiralEvent
                val fragment = target as SegmentationEditFragment
                val binding = fragment.binding
                val segmentationView = binding.segmentationView
                // The shape is applied directly only once the view is laid out with no pending
                // layout. Otherwise it waits for the next layout change, because the view's size
                // is needed for the shape.
                if (segmentationView.isLaidOut() && !segmentationView.isLayoutRequested()) {
                    val binding = fragment.binding
                    val shapeResult = spiralEvent.shapeLoadState.shapeResult
                    // The shape result is passed on unchanged, including when it is null.
                    binding.segmentationView.setShapeLoadResult(shapeResult)
                } else {
                    // The listener keeps both the fragment and the event, so that the shape from
                    // this same event is applied once layout happens.
                    segmentationView.addOnLayoutChangeListener(ShapeLoadLayoutListener(fragment, spiralEvent))
                }
                // In spiral mode both adjustment seek bars are reset to 0 for the new shape. The
                // adjustment group is shown only when the controller is also in spiral mode.
                if (fragment.savedState.segmentationType == SegmentationType.SPIRAL) {
                    val binding = fragment.binding
                    val segmentationControllerView = binding.controllerView
                    if (segmentationControllerView.segmentationType == SegmentationType.SPIRAL) {
                        val viewGroup = segmentationControllerView.binding.spiralAdjustmentView.binding.adjustmentHolder
                        ViewBindingExtKt.showGroup(viewGroup)
                    }
                    val binding2 = fragment.binding
                    val spiralAdjustmentView = binding2.controllerView.spiralAdjustmentView
                    // Both bars are reset whenever the saved type is SPIRAL, whether or not the
                    // adjustment group was shown above.
                    spiralAdjustmentView.binding.firstSeekBar.setProgress(0)
                    spiralAdjustmentView.binding.secondSeekBar.setProgress(0)
                }
                val savedState = fragment.savedState
                val shapeResult2 = spiralEvent.shapeLoadState.shapeResult
                // A missing shape result or shape stores null, which clears any previously saved
                // shape id.
                var shapeId: String? = null
                if (shapeResult2 != null) {
                    val shape = shapeResult2.shape
                    if (shape != null) {
                        shapeId = shape.shapeId
                    }
                }
                // Example: a result whose shape has the id S stores S. A result with a null shape
                // stores null, even if a shape id was saved earlier.
                savedState.shapeId = shapeId
                return Unit
            }
            7 -> {
                // Kind 7 applies a stroke color chosen in the text style controls.
                val it = value as TextStyleColorStrokeData
                val fragment = target as TextEditorFragment
                val binding = fragment.binding
                // The editor view is updated even when no style view model exists.
                binding.textEditorView.setStrokeColorData(it)
                val textStyleViewModel = fragment.textStyleViewModel
                if (textStyleViewModel != null) {
                    val binding = fragment.binding
                    // The stroke color is applied to the view first, then recorded for the active
                    // text, but only when a style view model exists.
                    TextStyleViewModel.updateStrokeColorData(textStyleViewModel, binding.textEditorView.activeTextId, it)
                }
                return Unit
            }
            8 -> {
                // Kind 8 does not read the Throwable it receives. Receiving one is enough to set
                // the crop fragment's save status to DONE.
                val it = value as Throwable
                (target as CropFragment).updateSaveStatus(SaveStatus.DONE)
                return Unit
            }
            9 -> {
                // Kind 9 likewise ignores the content of the error and sets only the hasError
                // flag. Nothing in this class sets the flag back to false.
                val it = value as Throwable
                (target as HdrSyncManager).hasError = true
                return Unit
            }
            11 -> {
                // Kind 11 sends a sticker market item to the market listener as a detail update.
                val it = value as StickerMarketItemViewState
                val fragment = target as StickerMarketListFragment
                val parentFragment = fragment.parentFragment
                // The listener is two levels up, on the parent's parent. It is notified only when
                // that fragment implements MarketFragmentListener, and nothing happens otherwise.
                if (parentFragment?.parentFragment is MarketFragmentListener) {
                    val parentFragment2 = fragment.parentFragment
                    val parent = parentFragment2?.parentFragment
                    val listener = parent as MarketFragmentListener
                    // The detail model wraps the item's stickerMarketEntity rather than the view
                    // state itself.
                    listener.onDetailUpdated(MarketDetailModel.Sticker(it.stickerMarketEntity))
                }
                return Unit
            }
            12 -> {
                // Kind 12 shows or hides the collage hint from a visibility value.
                val it = value as Int
                val fragment = target as CollageEditFragment
                // The value is an Android visibility constant. When it equals 0 (VISIBLE), the UI
                // state is also switched to 7.
                fragment.binding.hintView.setVisibility(it)
                if (it == 0) {
                    // Hiding the hint with a non-zero value leaves the UI state unchanged.
                    fragment.updateUiState(7)
                }
                return Unit
            }
            14 -> {
                // Kind 14 uses its value only as a trigger. The target must be an emitter of
                // MaskResult.
                val it = value as Int
                // The incoming Int is ignored, and an empty mask result is always emitted.
                val maskResult = MaskResult.Empty()
                (target as qx.n_2<MaskResult>).c(maskResult)
                return Unit
            }
            else -> {
                // Every kind without its own branch lands here. The value must be a MaskState and
                // the target a MaskProcessor, and the state is passed to maskStateEmitter.
                val state3 = value as MaskState
                (target as MaskProcessor).maskStateEmitter.c(state3)
                return Unit
            }
        }
    }
}
