/*
 * Routes one-argument callbacks from many screens through a single class. fileIndex is fixed at
 * construction and picks a branch in invoke, and each branch casts target and the argument to the
 * pair of types it handles. Most branches change something the target owns, such as a view bitmap,
 * mask category tabs, a cache path, a sticker collection time or an overlay filter list, and then
 * return Unit. Index 4 returns a Boolean and index 17 returns a new PortraitState.MaskedItem. The
 * class holds no state beyond target and fileIndex, so one instance can be called any number of
 * times, and every index that is not listed falls into the overlay filter branch.
 */
package app.callback

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.appcompat.app.j_2
import bitmaputil.PortraitLayoutIds
import callback.UnaryCallback
import com.elvalia.android_core.data.Status
import com.elvalia.croprectlib.cropview.CropView
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.ImageMaskCategoryViewState
import com.elvalia.duotonelib.ui.DuoToneRequestData
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel
import com.telriro.analytics.FtueAnalytics
import com.telriro.premiumhelper.PremiumHelper2
import emitter.ResultEmitter
import app.filterlist.FilterItemViewState
import filterloading.FilterLoadingState
import gallery.medialist.MediaListItemViewState
import overlayevent.ListUpdateEvent
import overlay.ui.OverlayFilterViewModel
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import payload.TextPayload
import portrait.mask.MaskResult
import portrait.PortraitState
import portrait.viewmodel.PortraitViewModel
import app.result.Resource
import app.serialization2.AnySerializer
import sticker.collection.CollectionDataSources
import tabs.MaskTabController

// Single-argument callback shared by several screens; fileIndex selects the target's handler.
class DispatchCallback(
    val target: Any,
    val fileIndex: Int
) : UnaryCallback {

    /**
     * Dispatches on fileIndex; each branch casts target and p1 to the types that index expects, so
     * a mismatched pairing throws ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?): Any? {
        // Indices 1, 6 to 9, 12, 16, anything above 17 and any negative value all reach the else
        // branch, which expects an OverlayFilterViewModel target and a BaseFilterModel argument.
        return when (fileIndex) {
            0 -> {
                // The cast is nullable, so null is accepted here, while any non-Bitmap argument
                // throws.
                val bitmap = p1 as Bitmap?
                val view = target as BackgroundView
                if (bitmap != null) {
                    view.bitmap = bitmap

                    // A new DispatchAction is built for every non-null bitmap, bound to this same
                    // view with index 0.
                    PortraitLayoutIds.applyBitmap(
                        bitmap,
                        DispatchAction(view, 0)
                    )

                } else {
                    // With a null bitmap the view keeps whatever bitmap it already had; this
                    // branch only evaluates the constant and still falls through to invalidate.
                    BackgroundView.DEFAULT_SIZE
                }
                // invalidate returns nothing, so this branch yields Unit like most others.
                view.invalidate()
            }
            2 -> {
                val state = p1 as ImageMaskCategoryViewState
                val fragment = target as DoubleExposureFragment
                // The fragment is used only to reach its selection view; all later steps work on
                // that view and its binding.
                val view = fragment.binding.selectionView
                // The previous tab manager is reset before the tabs are rebuilt, so it stops
                // reacting to a layout that is about to be cleared.
                view.maskRecyclerViewTabManager?.reset()

                // An empty category list leaves the layout with no tabs, but a new controller is
                // still created and attached afterwards.
                val categories = state.maskData.categoryItemList

                val tabLayout = view.binding.maskCategoriesTabLayout
                // Existing tabs are removed first so repeated states do not append duplicate
                // categories.
                tabLayout.m()

                // Tabs are added in list order, so each tab's position matches its category's
                // position in categoryItemList.
                for (category in categories) {
                    val tab = tabLayout.k()

                    val titles = category.translate
                    // Language and country are compared exactly, so case must match; for example,
                    // language "zh" with country "HK" takes the "zh-TW" translation.
                    val lang = view.language
                    // The category name is the fallback when no translation matches, and null
                    // becomes an empty title.
                    var text = category.categoryName.orEmpty()

                    // Chinese is split by country: "CN" selects the "zh-CN" translation and any
                    // other country selects "zh-TW".
                    if (lang == "zh") {
                        val code = if (view.country == "CN") {
                            "zh-CN"
                        } else "zh-TW"

                        // find takes the first translation with a matching code and ignores later
                        // duplicates, and a null translate list keeps the fallback name.
                        val translateText = titles?.find {
                            it.code == code
                        }?.name

                        if (translateText != null) {
                            text = translateText
                        }

                    } else {

                        // Other languages match the translation code against the bare language
                        // code, so regional variants such as "pt-BR" are not matched here.
                        val translateText = titles?.find {
                            it.code == lang
                        }?.name

                        if (translateText != null) {
                            text = translateText
                        }

                    }

                    tab.d(text)
                    tabLayout.b(tab)
                }

                // A fresh controller is built from the rebuilt tabs and the state's category index
                // map, and only then attached, so it never sees stale tabs.
                view.maskRecyclerViewTabManager = MaskTabController(
                    maskCategoriesTabLayout = tabLayout,
                    recyclerView = view.binding.maskRecyclerView,
                    categoryIndexMap = state.maskData.categoryIndexMap
                )
                // The controller is reached through the property that was just set, so the newly
                // built one is the one attached.
                view.maskRecyclerViewTabManager?.attach()
                Unit
            }
            3 -> {
                // The generic argument is not checked at runtime, so a resource that carries other
                // data fails only when its data is read as TextPayload.
                val resource = p1 as Resource<TextPayload>
                // Only a successful resource updates the cache path; a success whose data is null
                // sets the path to null.
                if (resource.isSuccess) {
                    (target as DuoToneRequestData).cacheFilePath = resource.data?.text
                }
                Unit
            }
            4 -> {
                // Unlike most branches, this one leaves invoke directly with a Boolean instead of
                // Unit.
                val viewState = p1 as SelectedMediaItemViewState
                // The target is a list item's view state, and the URI of its media is compared
                // with the selected item's URI.
                val uri = (target as MediaListItemViewState).item.media.uri
                // Returns whether this media item is the selected one, by comparing URIs.
                return viewState.uri == uri
            }
            5 -> {
                // A null icon state is ignored and no event is logged.
                val iconState = p1 as TopBarState.TopBarStateIcon? ?: return Unit
                val parameters = LinkedHashMap<String, Any?>()
                // mergeMaps receives the live parameter map and two empty maps, and its result is
                // passed as the third argument to j_2.f.
                val payload = ImageFxCallbacks.mergeMaps(
                    parameters,
                    emptyMap<String, Any?>(),
                    emptyMap<String, Any?>()
                )
                val pair = "deeplink" to iconState.deeplink
                // The deeplink is put into the parameter map after mergeMaps has been called with
                // it, so the logged parameters include it.
                parameters[pair.first] = pair.second
                // Logging comes before openDeeplink, so the click is recorded even if opening the
                // deeplink throws.
                j_2.f("hpt_topbar_icon_clicked", parameters, payload)
                (target as HomePageTemplateFragment).openDeeplink(iconState.deeplink)
                Unit
            }
            10 -> {
                val shadowPositionData = p1 as TextStyleShadowPositionData
                val fragment = target as TextEditorFragment

                // The preview view receives the data first, and its active text id is then read to
                // choose which stored text takes the new shadow.
                fragment.binding.previewText.setShadowPositionData(shadowPositionData)

                val viewModel = fragment.textEditorViewModel
                // The preview text always takes the new shadow; the stored style is updated only
                // when a view model exists.
                if (viewModel != null) {
                    TextStyleViewModel.updateShadowPosition(
                        viewModel,
                        fragment.binding.previewText.getActiveTextId(),
                        shadowPositionData
                    )
                }
                Unit
            }
            11 -> {
                p1 as Activity
                val analytics = (target as PremiumHelper2).analytics
                analytics.engine.logEvent("Main_screen")
                // Tracked through the first-time events store, so it is recorded at most once,
                // unlike the Main_screen event, which is logged on every call.
                FtueAnalytics.trackOnce(analytics.firstTimeEvents, "First_main_activity_shown")
                Unit
            }
            13 -> {
                // Only a CombinedState is accepted, and any other PortraitState subtype throws on
                // the cast.
                val item = p1 as PortraitState.CombinedState
                (target as PortraitViewModel).applyState(item)
                Unit
            }
            14 -> {
                val collection = p1 as StickerCollectionEntity
                val dataSources = target as CollectionDataSources
                // Only collectionId is read from the entity, and the write is keyed by it alone.
                val collectionId = collection.collectionId
                // The collection's update time is the wall-clock time at the moment of the call,
                // in milliseconds.
                val currentTimeMillis = System.currentTimeMillis()
                dataSources.localDataSource.setCollectionUpdateTime(collectionId, currentTimeMillis)
                Unit
            }
            15 -> {
                // Only the List type is checked, so element types pass through unchecked; the
                // emitted Resource always has SUCCESS status and null as its third argument.
                val items = p1 as List<*>
                (target as ResultEmitter<Resource<List<*>>>)
                    .emit(Resource(Status.SUCCESS, items, null))
                Unit
            }
            17 -> {
                val result = p1 as MaskResult
                // The target item is paired with the mask result and the new state is returned
                // instead of Unit; a target that is not a PortraitItem throws.
                return PortraitState.MaskedItem(target as PortraitItem, result)
            }
            else -> {
                val filterModel = p1 as BaseFilterModel
                val viewModel = target as OverlayFilterViewModel
                // Finds the list entry for this filter by filterId; index stays -1 when the filter
                // is absent.
                val index = viewModel.currentViewState().items.indexOfFirst {
                    // The is check skips entries of other types, so when index is not -1 it always
                    // points at a FilterOverlayItemViewState.
                    it is FilterOverlayItemViewState && it.filterModel.filterId == filterModel.filterId
                }
                // The matching entry is updated in place, so the list in the emitted state already
                // carries the new model.
                if (index != -1) {
                    // currentViewState is read again here, and the is check is repeated so that
                    // the smart cast allows the assignment.
                    val item = viewModel.currentViewState().items[index]
                    if (item is FilterOverlayItemViewState) {
                        item.filterModel = filterModel
                    }
                }
                val subject = viewModel.viewStateSubject
                // ItemChanged is emitted even when index is -1, so observers must tolerate a
                // missing position.
                subject.c(
                    OverlayListViewState(
                        viewModel.currentViewState().items,
                        ListUpdateEvent.ItemChanged(index)
                    )
                )
                // Once the selected filter has finished loading, announce it as loaded too
                if (filterModel.filterLoadingState == FilterLoadingState.Loaded && index == viewModel.selectedIndex) {
                    // This fires only for the currently selected item. Because selectedIndex is
                    // compared with the found index, a missing filter matches only if
                    // selectedIndex is also -1.
                    subject.c(
                        OverlayListViewState(
                            viewModel.currentViewState().items,
                            ListUpdateEvent.ItemLoaded(index)
                        )
                    )
                }
                Unit
            }
        }
    }
}
