/*
 * Runs one of several single-argument callback bodies chosen by kind, each casting the captured
 * target and the argument to the types its caller pairs. The bodies place pager items, map
 * download states, post gallery and texture state, cache sticker collections under a lock, build a
 * text layout result into a caller's list and install an HTTP client plugin. Others react to
 * collage, portrait and segmentation events. No state lives on the dispatcher beyond target and
 * kind, so every effect lands on objects reached from them. Kinds 2, 13 and 14 return a value and
 * the others return Unit; kinds with no branch, such as 3, 6, 7, 9 and 20, do nothing.
 */
package app.column

import app.adjust.AdjustItemViewState
import adjustupdate.AdjustListUpdate
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.IntOffset
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.android_core.data.Status
import com.elvalia.collagelib.CollageActivity
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialogFragment
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter.ToolsAdapter
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.fentenix.ui.MagicActivity
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.segmentationuilib.SegmentationResult
import com.elvalia.segmentationuilib.SegmentationView
import com.elvalia.segmentationuilib.views.spiral.zalvevex.ShapeScaleType
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import commonlib.R
import app.download.DownloadState
import flag.FlagHolder
import gallery.GalleryItem
import gallery.GalleryListState
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.util.Attributes
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.z1_2
import loader.ImageDownloader
import download.cache.LoadResultState
import market.StickerMarketRepository
import observer.ResourceObserver
import overlay.OverlayListViewState
import remote.RemoteResource
import app.result2.Resource
import segmentation.SegmentedLayers
import app.sticker.StickerCollectionItem
import sticker.collection.CollectionDataSources
import texture.TextureListViewState
import texture.TextureSelection
import texture.TextureSelectionViewModel
import texture.TextureWrapperViewState
import textureitem.TextureDataItemViewState
import textureitem.TextureItemViewState

/**
 * Single-argument callback whose body is chosen by [kind]; each body works on the captured [target].
 */
class LambdaDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts both target and p to fixed types, so the kind passed at construction must
     * match the captured target and the argument the caller supplies; a mismatch throws
     * ClassCastException on first call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            1 -> {
                val scope = p as Placeable.PlacementScope
                // The target must be an ArrayList of pages. Each element is cast to the pager
                // package's j_2 type inside the loop, so a list holding anything else throws on
                // first use.
                val pages = target as ArrayList<*>
                val size = pages.size
                for (pageIndex in 0 until size) {
                    val page = pages[pageIndex] as androidx.compose.foundation.pager.j_2
                    // Int.MIN_VALUE marks a page whose position was never assigned; placing it
                    // would use offsets that were never computed.
                    if (page.l == Int.MIN_VALUE) {
                        z.a_2.a("position() should be called first")
                    }
                    val placeables = page.b
                    val placeableCount = placeables.size
                    for (index in 0 until placeableCount) {
                        val placeable = placeables[index]
                        // Offsets are stored flat as x,y pairs, so placeable i reads entries 2i
                        // and 2i+1; e.g. index 3 uses offsets[6] and offsets[7].
                        val offsetIndex = index * 2
                        val offsets = page.j
                        // page.c is added to every stored pair. For example, a pair of (10, 20)
                        // with c of (0, 300) places the placeable at (10, 320).
                        val offset = IntOffset(offsets[offsetIndex], offsets[offsetIndex + 1]) + page.c
                        with(scope) {
                            // The flag on the page selects absolute placement; otherwise placement
                            // is mirrored for right-to-left layouts.
                            if (page.h) {
                                placeable.placeWithLayer(offset)
                            } else {
                                placeable.placeRelativeWithLayer(offset)
                            }
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val state = p as DownloadState
                // Requires the downloader's state mapper to be set; the mapping itself follows.
                (target as ImageDownloader).stateMapper.javaClass
                // Each download state maps to the load result state of the same name, carrying the
                // same request. Progress becomes the downloaded fraction: 250 of 1000 bytes gives
                // 0.25, a totalBytes of 0 gives infinity, and 0 of 0 gives NaN.
                val result = when (state) {
                    is DownloadState.Completed -> LoadResultState.Completed(state.request)
                    is DownloadState.Progress -> LoadResultState.Progress(
                        state.request,
                        state.downloadedBytes.toFloat() / state.totalBytes.toFloat(),
                    )
                    is DownloadState.Started -> LoadResultState.Started(state.request)
                    is DownloadState.Failed -> LoadResultState.Failed(state.request, state.error)
                }
                // Unlike most kinds, this one hands the mapped state back to the caller.
                return result
            }
            4 -> {
                val galleryItem = p as GalleryItem
                val galleryViewModel = (target as GalleryFragment).galleryFragmentViewModel
                // Selecting an item re-posts the current list with the first flag set to false
                // while keeping the same items; nothing is posted if the list state is null.
                galleryViewModel.selectedItemLiveData.j(galleryItem)
                val liveData = galleryViewModel.galleryListLiveData
                val listState = liveData.value as GalleryListState?
                if (listState != null) {
                    val items = listState.items
                    liveData.j(GalleryListState(false, items))
                }
                return Unit
            }
            5 -> {
                // The argument must be an IconItem, not just any ToolItem. If onToolItemClick is
                // unset, the click is dropped.
                val toolItem = p as ToolsState.ToolItem.IconItem
                (target as ToolsAdapter).onToolItemClick?.invoke(toolItem)
                return Unit
            }
            8 -> {
                // The string is only cast and never read; the call below passes the activity and
                // the fixed "magic" tag.
                p as String
                val magicActivity = target as MagicActivity
                com.telriro.premiumhelper.e_2.a_2.a().J.c(magicActivity, "magic")
                return Unit
            }
            10 -> {
                val error = p as Throwable
                val portraitFragment = target as PortraitEditFragment
                // errorOccurred is set before onError runs, so the callback already sees it as
                // true. It stays set even when no onError is attached.
                portraitFragment.errorOccurred = true
                portraitFragment.onError?.invoke(error)
                return Unit
            }
            11 -> {
                val result = p as SegmentationResult
                val segmentationView = target as SegmentationView
                // Only SUCCESS does anything; every other status leaves the layers, the matrix and
                // the view untouched, with no invalidate.
                when (result.status) {
                    Status.SUCCESS -> {
                        // On SUCCESS, data must be SegmentedLayers; a null or any other value
                        // throws ClassCastException here.
                        val layers = result.data as SegmentedLayers
                        // The layers are stored before the size checks, so even an empty result
                        // replaces the previous layers.
                        segmentationView.segmentedLayers = layers
                        // The bitmap rect and matrix are only recomputed when a shape controller
                        // exists and at least one layer is present; the view is invalidated on
                        // every SUCCESS regardless.
                        if (segmentationView.shapeController != null && !layers.items.isEmpty()) {
                            val firstBitmap = iy.t_2.W(segmentationView.segmentedLayers!!.items).bitmap
                            // A missing bitmap on the picked layer gives 0, which makes width or
                            // height zero and the scale divisions yield infinity or NaN.
                            val bitmapWidth = firstBitmap?.width ?: 0
                            val secondBitmap = iy.t_2.W(segmentationView.segmentedLayers!!.items).bitmap
                            val bitmapHeight = secondBitmap?.height ?: 0
                            val width = bitmapWidth.toFloat()
                            val height = bitmapHeight.toFloat()
                            // bitmapRect is reset to the bitmap's size at the origin on each
                            // success that passes the checks above.
                            segmentationView.bitmapRect.set(0.0f, 0.0f, width, height)
                            val scaleType = segmentationView.shapeController?.currentShape()?.scaleType
                            val viewRect = segmentationView.viewRect
                            // A null shape or any scale type other than the two below falls to 1,
                            // which leaves the bitmap at its own size.
                            val scale = when (scaleType) {
                                // FIT_CENTER divides each side by 0.9, fitting the bitmap into 90%
                                // of the view; e.g. a 1000x500 bitmap in a 900x900 view gives
                                // min(900/1111.1, 900/555.6) = 0.81.
                                ShapeScaleType.FIT_CENTER -> min(viewRect.width() / (width / 0.9f), viewRect.height() / (height / 0.9f))
                                // CENTER_CROP takes the larger ratio so the bitmap covers the
                                // whole view; the same 1000x500 bitmap in 900x900 gives max(0.9,
                                // 1.8) = 1.8, cropping the width.
                                ShapeScaleType.CENTER_CROP -> max(viewRect.width() / width, viewRect.height() / height)
                                else -> 1.0f
                            }
                            val left = viewRect.left
                            val translateX = androidx.appcompat.widget.o0_2.a(scale, width, viewRect.width(), 2.0f, left)
                            val top = viewRect.top
                            val translateY = androidx.appcompat.widget.o0_2.a(scale, height, viewRect.height(), 2.0f, top)
                            // A view restored from saved state keeps its existing draw matrix on
                            // this first result and is switched to FROM_USER, so only later
                            // results recompute scale and translation.
                            if (segmentationView.openType == SegmentationView.OpenType.FROM_SAVED_STATE) {
                                segmentationView.openType = SegmentationView.OpenType.FROM_USER
                            } else {
                                // setScale replaces the whole matrix and postTranslate is applied
                                // after it, so the translation is in view pixels and is not itself
                                // scaled.
                                val matrix = segmentationView.drawMatrix
                                matrix.setScale(scale, scale)
                                matrix.postTranslate(translateX, translateY)
                            }
                        }
                        segmentationView.invalidate()
                    }
                    else -> {
                    }
                }
                return Unit
            }
            12 -> {
                val dataSources = target as CollectionDataSources
                val entity = p as StickerCollectionEntity
                val collectionCache = dataSources.collectionCache
                // Building the item and writing both the cache map and the update stream happen
                // under the cache lock, so readers never see a map entry without its matching
                // emission order.
                synchronized(collectionCache) {
                    val collectionId = entity.collectionId
                    val premium = entity.isPremium
                    val collectionName = entity.collectionName
                    val collectionStickers = entity.collectionStickers
                    val availableAppTypes = entity.availableAppTypes
                    val localeNames = entity.localeNames
                    entity.isDownloaded
                    // Size and count are both taken from the sticker list, so the two fields
                    // always carry the same number.
                    val collectionSize = entity.collectionStickers.size
                    val stickerCount = entity.collectionStickers.size
                    val stickerCollectionItem = StickerCollectionItem(
                        collectionId, premium, collectionName, collectionStickers,
                        availableAppTypes, localeNames, collectionSize, stickerCount,
                    )
                    val collections = collectionCache.collections
                    val cacheKey = entity.collectionId
                    val status = Status.SUCCESS
                    // put replaces any entry with the same collection id, so the cache holds only
                    // the latest SUCCESS item per collection.
                    collections.put(cacheKey, Resource(status, stickerCollectionItem, null))
                    // Observers receive a separately built Resource with the same status and item
                    // as the cached one.
                    collectionCache.collectionUpdates.onNext(Resource(status, stickerCollectionItem, null))
                }
                return Unit
            }
            13 -> {
                // The argument must be a mutable list owned by the caller; this kind only appends
                // to it and never clears it.
                val results = p as MutableList<Any?>
                val node = target as d0.k_2
                val layoutCache = node.t1()
                val style = z0.f0_2.c(
                    node.q, androidx.compose.ui.graphics.j0_2.h, 0L, null, null, null, null, 0L,
                    null, 0L, null, null, 0, 0, 0L, 16777214,
                )
                val layoutDirection = layoutCache.o
                val layoutResult: z0.c0_2?
                if (layoutDirection != null) {
                    val density = layoutCache.i
                    if (density != null) {
                        val text = layoutCache.a
                        val annotatedText = androidx.compose.ui.text.b_2(text)
                        if (layoutCache.j != null && layoutCache.n != null) {
                            // Clears the bits selected by 0x1fffffffc and keeps every other bit of
                            // the cached constraints value, so only that masked field differs from
                            // the stored one.
                            val constraints = layoutCache.p and 0x1fffffffcL.inv()
                            val placeholders = emptyList<Nothing>()
                            val overflow = layoutCache.f
                            val softWrap = layoutCache.e
                            val maxLines = layoutCache.d
                            val fontResolver = layoutCache.c
                            val layoutInput = androidx.compose.ui.text.o_2(
                                annotatedText, style, placeholders, overflow, softWrap,
                                maxLines, density, layoutDirection, fontResolver, constraints,
                            )
                            val intrinsics = androidx.compose.ui.text.g_2(annotatedText, style, placeholders, density, fontResolver)
                            val paragraphOverflow = layoutCache.f
                            val paragraphMaxLines = layoutCache.d
                            // The paragraph is built from intrinsics over the same text, style,
                            // density and font resolver as the layout input, and from the same
                            // masked constraints. The input and the paragraph therefore describe
                            // one layout.
                            val paragraph = androidx.compose.ui.text.f_2(intrinsics, constraints, paragraphOverflow, paragraphMaxLines)
                            val layoutSize = layoutCache.l
                            // The result pairs that input and paragraph with layoutSize as read
                            // from the cache, not a size measured here.
                            layoutResult = z0.c0_2(layoutInput, paragraph, layoutSize)
                        } else {
                            layoutResult = null
                        }
                    } else {
                        layoutResult = null
                    }
                } else {
                    layoutResult = null
                }
                if (layoutResult != null) {
                    results.add(layoutResult)
                }
                // Returns true only when a layout result was built and appended; any of layout
                // direction, density or the two cached fields being null yields false and leaves
                // results unchanged.
                return layoutResult != null
            }
            14 -> {
                // The repository's save result is returned unchanged to the caller, unlike most
                // kinds.
                val stickerMarketEntities = p as List<Nothing>
                return (target as StickerMarketRepository).localDataSource.saveStickerMarketEntities(stickerMarketEntities)
            }
            15 -> {
                val resource = p as RemoteResource<*>
                val viewModel = target as TextureSelectionViewModel
                // A new list is built for every resource, so earlier item view states are never
                // reused; selection is recomputed from selectedIndex below.
                val items = ArrayList<TextureItemViewState>()
                val wrapper = resource.data as TextureDataWrapper?
                if (wrapper != null) {
                    val textureDataModelList = wrapper.textureDataModelList
                    if (textureDataModelList != null) {
                        for (model in textureDataModelList) {
                            // Each item takes the view model's itemConfig as it reads at this
                            // moment.
                            val itemConfig = viewModel.itemConfig
                            items.add(TextureDataItemViewState(model, itemConfig))
                        }
                    }
                }
                // Marks at most one item selected, the one at the view model's selected index; an
                // out-of-range index leaves all unselected.
                items.forEachIndexed { index, item ->
                    item.setSelected(index == viewModel.selectedIndex)
                }
                val status = resource.status
                // The list state is posted even for loading or error resources, with an empty item
                // list when the wrapper or its model list is null.
                val listViewState = TextureListViewState(-1, items, status)
                viewModel.listLiveData.j(listViewState)
                val wrapperLiveData = viewModel.wrapperLiveData
                // Observers always receive a wrapper; a null resource data is replaced by the
                // empty wrapper.
                val shownWrapper = wrapper ?: TextureDataWrapper.Companion.empty()
                wrapperLiveData.j(TextureWrapperViewState(shownWrapper))
                // The saved texture is reselected only after a successful load, matched by texture
                // id against the list just posted; no match leaves the selection untouched.
                if (status == com.elvalia.japperlib.data.Status.SUCCESS) {
                    val savedState = viewModel.savedState
                    if (savedState.backgroundState.selectedTextureId != null) {
                        val currentItems = viewModel.getListViewState().items
                        val selectedIndex = currentItems.indexOfFirst {
                            it.textureDataModel.texture.textureId == savedState.backgroundState.selectedTextureId
                        }
                        val selectedItem = iy.t_2.Z(selectedIndex, currentItems) as TextureItemViewState?
                        if (selectedIndex != -1 && selectedItem != null) {
                            viewModel.selectTexture(TextureSelection(selectedIndex, selectedItem))
                        }
                    }
                }
                return Unit
            }
            16 -> {
                // Every Resource is forwarded regardless of its status.
                val resource = p as Resource<*>
                (target as ResourceObserver).onResource(resource)
                return Unit
            }
            17 -> {
                // The argument is the client receiving the plugin, while the target supplies the
                // plugin to add.
                val client = p as HttpClient
                // The installed-plugins registry is created on first use and shared through the
                // client attributes, so later plugins add to the same map.
                val installedPlugins = client.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST) { Attributes(true) }
                // Configuration blocks are looked up by the plugin's key, the same key that is
                // written into the installed registry below.
                val pluginConfigurations = client.config.pluginConfigurations
                val plugin = target as HttpClientPlugin<Any, Any>
                // Throws if no configuration was registered for this plugin key; the plugin must
                // have been configured on the client before installation.
                val configure = pluginConfigurations[plugin.key]!!
                // prepare runs the stored configuration block and returns the instance that
                // install then attaches to this client.
                val pluginInstance = plugin.prepare(configure as Any.() -> Unit)
                plugin.install(pluginInstance, client)
                // The instance is recorded only after install returns, so a plugin whose install
                // throws is never listed as installed.
                installedPlugins.put(plugin.key, pluginInstance)
                return Unit
            }
            18 -> {
                // The throwable is cast and then ignored; f is called with null whether the
                // throwable is null or not.
                p as Throwable?
                (target as z1_2).f(null)
                return Unit
            }
            19 -> {
                val booleanValue = p as Boolean
                (target as FlagHolder).flag = booleanValue
                return Unit
            }
            21 -> {
                val booleanValue = p as Boolean
                val collageActivity = target as CollageActivity
                // True shows the discard confirmation; false restores the editor and, for a
                // single-cell first layout, recentres its image before redrawing.
                if (booleanValue) {
                    val titleRes = R.string.commonlib_discard_dialog_title
                    val subtitleRes = R.string.commonlib_discard_dialog_subtitle
                    val primaryButtonRes = R.string.commonlib_discard_dialog_primary_btn
                    val secondaryButtonRes = R.string.commonlib_discard_dialog_secondary_btn
                    // The dialog data and the fragment tag in show use the same string, so the
                    // shown dialog can be found by that tag.
                    val data = ActionBottomSheetData(
                        "CollageLibDiscardDialog",
                        titleRes, subtitleRes,
                        primaryButtonRes, true, secondaryButtonRes,
                    )
                    val dialog = ActionBottomSheetDialogFragment.newInstance(data)
                    val supportFragmentManager = collageActivity.supportFragmentManager
                    dialog.show(supportFragmentManager, "CollageLibDiscardDialog")
                } else {
                    // restoreEditor runs even when no collage fragment is attached; only the
                    // refresh and the redraw depend on the fragment.
                    collageActivity.restoreEditor()
                    val collageFragment = collageActivity.collageFragment
                    if (collageFragment != null) {
                        // refreshLayout is called before the single-cell check, and it runs even
                        // when collageView is null.
                        collageFragment.refreshLayout()
                        val collageView = collageFragment.collageView
                        if (collageView != null) {
                            // Reads the first cell layout without a bounds check, so an empty
                            // cellLayouts list throws here.
                            if (collageView.cellLayouts[0].cells.size == 1) {
                                collageView.centerSingleImage()
                            }
                            // postInvalidate schedules the redraw on the UI thread and runs
                            // whether or not the image was centred.
                            collageView.postInvalidate()
                        }
                    }
                }
                return Unit
            }
        }
        // Kinds with no branch above end here without touching the target or the argument.
        return Unit
    }
}
