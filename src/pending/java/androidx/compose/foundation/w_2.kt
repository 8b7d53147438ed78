/*
 * Routes a one-argument callback to one of many branches chosen by the integer b, with c as the
 * object that branch acts on. Each branch casts c and the argument p1 to the types it expects. It
 * then either forwards p1 to a method or listener on c, or derives a new value from both. Most
 * branches return Unit, but the equality test, the sketch view-state rebuild, the font-detail
 * update and the sticker filter return a value that callers of those codes receive. The pairing of
 * b with the type of c is fixed at construction and is never checked before the casts.
 */
package androidx.compose.foundation

import android.app.Application

import androidx.compose.runtime.j1_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.layout.j0_2

import com.elvalia.duotonelib.ui.DuoToneViewModel
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareViewHolder
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.imagemirrorlib.ui.ImageMirrorViewModel
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.imageposterlib.ui.MaskResultLayoutListener
import com.elvalia.imagesketchlib.SelectedSketchModeState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.japperlib.data.Status
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel

import common.CollectionUtils
import duotone.DuoToneProcessor
import filteritem.FilterItem
import fontdetail.FontDetailLoader
import fontmarket.FontMarketItemViewState
import fontmarket.FontMarketViewModel
import fontmarket.FontMarketViewState
import mirrorlist.MirrorSelection
import itemevent.ItemEvent
import itemlist.ItemListAdapter
import loader.ResourceObserver
import app.result2.Resource
import selection.SelectionEvent
import selection.SelectionHandler
import sketch.SketchResult
import app.sketch.model.SketchViewState
import app.spiral.state.SpiralCategoryPagerViewState
import stickermarket.StickerMarketRepository

/**
 * c and b are set once and read on every invoke, so a c whose type does not suit the branch for b
 * fails at that branch's first cast.
 */
class w_2(@JvmField val c: Any?, @JvmField val b: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (b) {
            0 -> {
                val node = c as CombinedClickableNode
                // v is invoked only when u is true; either way the branch returns Unit.
                if (node.u) {
                    node.v.invoke()
                }
                return Unit
            }
            1 -> {
                j0_2.a_2.v(p1 as j0_2.a_2, c as j0_2, 0, 0)
                return Unit
            }
            // Returns a Boolean rather than Unit: true when the b property of p1 equals c under
            // Kotlin ==.
            2 -> return (p1 as q1_2).b == (c as j1_2)
            3 -> {
                val result = p1 as DuoToneProcessor.Result
                (c as DuoToneViewModel).onProcessResult(result)
                return Unit
            }
            4 -> {
                val item = p1 as HorizontalSquareItem.Content
                val listener = (c as HorizontalSquareViewHolder).onItemClick
                // With no listener attached this branch does nothing.
                if (listener != null) {
                    listener.invoke(item)
                }
                return Unit
            }
            5 -> {
                val ue = p1 as Throwable
                val fragment = c as DripEditFragment
                // The error flag is set before the handler is looked up, so it holds even when no
                // handler is attached.
                fragment.hasError = true
                val h = fragment.errorHandler
                if (h != null) {
                    h(ue)
                }
                return Unit
            }
            6 -> {
                val item = p1 as FilterItem
                val viewModel = (c as ImageFilterFragment).imageFilterFragmentViewModel
                viewModel.filterLoader.load(item, true)
                return Unit
            }
            7 -> {
                val selection = p1 as MirrorSelection
                (c as ImageMirrorViewModel).onMirrorSelected(selection)
                return Unit
            }
            8 -> {
                val state = p1 as SelectedSketchModeState
                val fragment = c as SketchEditFragment
                // The view model records the new mode first, then the view gets the same mode,
                // then the canvas is painted over, and the event is logged last.
                fragment.sketchViewModel.onSketchModeSelected(state)
                val view = fragment.binding.sketchView
                val sketchMode = state.sketchMode
                view.sketchMode = sketchMode
                val canvas = view.drawingCanvas
                // With no drawing canvas yet, the paint step is skipped but the mode change and
                // the event still happen.
                if (canvas != null) {
                    val paint = view.clearPaint
                    paint.xfermode = view.clearXfermode
                    canvas.drawPaint(paint)
                }
                val sketchModeName = sketchMode.name
                val defaultParams = kotlin.collections.a_2.y()
                val defaultExtras = kotlin.collections.a_2.y()
                val params = LinkedHashMap<String, Any>()
                val extras = EventParamsUtils.mergeParams(params, defaultParams, defaultExtras)
                // The event carries the mode's name under item_id, for example SKETCH_NONE when
                // that mode is chosen.
                val pair = Pair("item_id", sketchModeName)
                params.put(pair.first, pair.second)
                androidx.appcompat.app.j_2.f("event_sketch_mode_selection", params, extras)
                return Unit
            }
            9 -> {
                val viewModel = c as SketchViewModel
                val liveData = viewModel.sketchViewStateLiveData
                // Each field comes from its own live data and falls back when the read yields
                // null: SketchResult.Empty, SKETCH_NONE, ProgressViewState(0) and visible true;
                // only the colour state may stay null.
                val sketchResult = viewModel.sketchResultLiveData.d()?.sketchResult ?: SketchResult.Empty
                val selectedSketchMode =
                    viewModel.selectedSketchModeLiveData.d()?.sketchMode ?: SketchMode.SKETCH_NONE
                val colorState = viewModel.sketchColorLiveData.d()
                val progressState = viewModel.progressViewStateLiveData.d() ?: ProgressViewState(0)
                val isProgressVisible = viewModel.progressVisibilityLiveData.d() ?: true
                val viewState = SketchViewState()
                viewState.sketchResult = sketchResult
                viewState.selectedSketchMode = selectedSketchMode
                viewState.sketchColorItemViewState = colorState
                viewState.progressViewState = progressState
                viewState.isProgressVisible = isProgressVisible
                liveData.j(viewState)
                // Unlike most branches, this returns the live data that has just received the new
                // state.
                return liveData
            }
            10 -> {
                val error = p1 as Throwable
                val handler = (c as MagicImageFragment).errorHandler
                if (handler != null) {
                    handler.invoke(error)
                }
                return Unit
            }
            11 -> {
                // A null state ends the branch early and leaves the spiral selection view
                // untouched.
                val state = p1 as SpiralCategoryPagerViewState? ?: return Unit
                val fragment = c as SegmentationEditFragment
                val spiralSelectionView = fragment.binding.segmentationControllerView.getSpiralSelectionView()
                val childFragmentManager = fragment.childFragmentManager
                spiralSelectionView.setSpiralCategoryViewState(childFragmentManager, state)
                return Unit
            }
            12 -> {
                val result = p1 as Resource<*>
                val fetch = c as FontDetailLoader.Request
                // Only a SUCCESS result updates the font data; a success with no data or no font
                // item sets fontItem to null.
                if (result.status == Status.SUCCESS) {
                    val c2 = fetch.textStyleState.textStyleData
                    val dataPayload = result.data as FontDetailResponse?
                    val item = dataPayload?.fontItem
                    c2.fontData.fontItem = item
                }
                // The same request object is returned for every status, changed or not.
                return fetch
            }
            13 -> {
                val fd = p1 as TextStyleColorFontData
                val host = c as TextEditorFragment
                // The editor view gets the colour data first; the view model is updated only if it
                // exists, keyed by the view's active text id at that moment.
                host.binding.textEditorView.setFontColorData(fd)
                val viewModel = host.textStyleViewModel
                if (viewModel != null) {
                    TextStyleViewModel.updateFontColorData(
                        viewModel,
                        host.binding.textEditorView.getActiveTextId(),
                        fd
                    )
                }
                return Unit
            }
            14 -> {
                val resource = p1 as Resource<*>
                (c as ResourceObserver).onResourceChanged(resource)
                return Unit
            }
            15 -> {
                val evt = p1 as ItemEvent
                val listener = (c as ItemListAdapter).onItemEvent
                if (listener != null) {
                    listener.invoke(evt)
                }
                return Unit
            }
            16 -> {
                // Keeps only the sticker items that are not limited to other countries.
                val itemList = p1 as List<*>
                val context = (c as StickerMarketRepository).context
                // Only the country of the first configured locale is compared, for example DE for
                // a German-Germany locale; the !! requires at least one locale.
                val cl = context.resources.configuration.locales[0]!!
                val cc = cl.country
                val result = ArrayList<Any?>()
                for (item in itemList) {
                    val obj3 = item as RemoteStickerMarketItem
                    var countrySupported = 1
                    // An item with no collection metadata is always kept.
                    if (obj3.remoteStickerCategory.collectionMetadataList.isNullOrEmpty()) {
                        countrySupported = 1
                    } else {
                        // Otherwise the item is kept when any metadata entry has no exclusive
                        // codes or lists the current country, and the loop does not stop at a
                        // match. With country DE, the entries [[US]] drop the item, while [[US],
                        // null] or [[US, DE]] keep it.
                        var found = 0
                        for (s in obj3.remoteStickerCategory.collectionMetadataList) {
                            if (s.exclusiveCountryCodes.isNullOrEmpty()) {
                                found = 1
                            }
                            val codes = s.exclusiveCountryCodes
                            if (codes != null) {
                                for (code in codes) {
                                    if (code == cc) {
                                        found = 1
                                    }
                                }
                            }
                        }
                        countrySupported = found
                    }
                    // Kept items go into a new list in input order, and p1 itself is left as it
                    // was.
                    if (countrySupported != 0) {
                        result.add(item)
                    }
                }
                return result
            }
            17 -> {
                val block = p1 as Resource<*>
                val viewModel = c as FontMarketViewModel
                val state = viewModel.viewStateLiveData
                val list = ArrayList<FontMarketItemViewState>()
                var showPremium = false
                // When this premiumhelper call returns true and isCacheUsable returns false for
                // the application, showPremium becomes true and only FREE market items are kept;
                // otherwise every item is kept.
                if (com.telriro.premiumhelper.e_2.a_2.a().e.g()) {
                    if (!androidx.compose.ui.node.z_2.isCacheUsable(viewModel.getApplication<Application>())) {
                        showPremium = true
                    }
                }

                val a = block.data
                // Null data yields an empty list, which is still published with the incoming
                // status.
                if (a != null) {
                    for (b in a as List<MarketItem>) {
                        if (!showPremium || b.marketAvailableType == AvailableType.FREE) {
                            list.add(FontMarketItemViewState(b))
                        }
                    }
                }

                // The published resource keeps the incoming status with the filtered list as data;
                // on ERROR the incoming error must be non-null or the !! throws.
                val result: Resource<*> = when (block.status) {
                    Status.SUCCESS -> Resource(Status.SUCCESS, CollectionUtils.toList(list), null)
                    Status.ERROR -> Resource(Status.ERROR, CollectionUtils.toList(list), block.error!!)
                    Status.LOADING -> Resource(Status.LOADING, CollectionUtils.toList(list), null)
                }
                state.j(FontMarketViewState(result))
                return Unit
            }
            18 -> {
                val param = p1 as MaskEditFragmentResultData
                val activity = c as ImagePosterActivity
                activity.hideMaskEdit()
                val storeObj = activity.imagePosterFragment
                // Without a poster fragment only the mask editor is hidden and the result is not
                // stored.
                if (storeObj != null) {
                    storeObj.maskEditResultData = param

                    val seg = storeObj.binding.imagePosterView
                    // The bitmap is applied at once only when the poster view is laid out and no
                    // layout is pending; otherwise a MaskResultLayoutListener holding the fragment
                    // and the result is registered on the view.
                    if (seg.isLaidOut && !seg.isLayoutRequested) {
                        storeObj.binding.imagePosterView.setEditedSegmentedBitmap(param.editedBitmap)
                    } else {
                        seg.addOnLayoutChangeListener(MaskResultLayoutListener(storeObj, param))
                    }
                }
                return Unit
            }
            else -> {
                val event = p1 as SelectionEvent
                (c as SelectionHandler).listener.onEvent(event)
            }
        }
        // Only the fall-through branch reaches this point, because every numbered branch returns
        // on its own.
        return Unit
    }
}
