/*
 * Runs one of many unrelated callback bodies chosen by the integer b, each treating c as the
 * object it acts on and the invoke argument as the value it receives. The bodies create a snapshot
 * and record its ids, handle an editor error, apply home page config, deliver mask edit results,
 * refresh selection and portrait lists, apply text alignment, encode a JSON node, rebuild a
 * sticker collection list, build a background pending state, copy serializer annotations and pass
 * on deep link results. The cases share nothing except the two constructor fields, which never
 * change after construction. Most cases return Unit, but cases 0 and 14 return the object they
 * create.
 */
package androidx.compose.runtime.snapshots

import reporting.ErrorReporter
import json.JsonNode
import app.homepage.BindingHolder
import android.util.Log
import android.widget.Toast
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.homepagelib.HomePageConfig
import com.elvalia.homepagelib.HomePageView
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagedriplib.EditedMaskLayoutListener
import com.elvalia.imagefxlib.EventParams
import com.elvalia.imageposterlib.zalvevex.AvailableType
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.popartlib.ui.EditedMaskBitmapListener
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel
import portrait.viewmodel.PortraitViewState
import sticker.collection.FetchingCollection
import app.sticker.DownloadingCollection
import mask.LoadResult
import iy.CollectionUtils
import app.hdr.mask.HdrMaskProcessor
import app.hdr.mask.MaskResult
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import nh.Strings
import app.ui.item.ItemSelectionChange
import app.sticker.collection.CollectionFragment
import app.sticker.collection.CollectionLoadedState
import u20.CollectionDownloadingItem
import u20.CollectionFetchingItem
import app.sticker3.CollectionNotDownloadedItem
import vy.UnaryCallback
import app.segmentation.background.BackgroundState
import x10.SerialDescriptorBuilder
import z10.SingletonSerializer

/**
 * Holds several [UnaryCallback] bodies in one class; [b] selects the one that [invoke] runs
 * and [c] is the object that body works on.
 */
public class n_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) : UnaryCallback {
    /**
     * Every case casts both c and invocationTarget to the type that case expects, so a mismatched
     * pair fails with ClassCastException at the first cast. Any b not matched below, including a
     * negative one, falls through to the PhotoActivity case.
     */
    override operator fun invoke(invocationTarget: Any?): Any? = when (b) {
        // c must be a UnaryCallback that turns the incoming SnapshotIdSet into an h_2, and its
        // result is cast without a check.
        0 -> {
            val snapshotIdSet: SnapshotIdSet = invocationTarget as SnapshotIdSet
            val snapshot: h_2 = (c as UnaryCallback).invoke(snapshotIdSet) as h_2
            // The update of o_2.d reads and replaces the shared value in one step, so it holds the
            // o_2.c lock to keep two callers from dropping each other's ids. The snapshot is
            // created before the lock is taken.
            synchronized(o_2.c) {
                o_2.d = o_2.d.g(snapshot.g())
            }
            // Returning the snapshot itself gives the caller the object whose ids were just
            // recorded.
            snapshot
        }
        1 -> {
            // A null throwable skips reporting, but the event, toast and finish below still run,
            // so this case always ends by closing the activity.
            val error = invocationTarget as Throwable?
            if (error != null) {
                // A missing listener only logs a warning. The error is then dropped, but the toast
                // and finish below still run.
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?",
                    )
                }
                // When the listener is null the error goes nowhere, because the log line above
                // does not include it.
                ErrorReporter.listener?.report(error)
            }

            when {
                // The lib_error event is sent only while nothing has been saved. The toast and
                // finish run either way.
                !(c as DuoToneActivity).isSavedBefore -> {
                    // The payload is built from these two empty maps and from eventParams, which
                    // holds nothing yet at that call.
                    val params = emptyMap<Any?, Any?>()
                    val deeplinkParams = emptyMap<Any?, Any?>()
                    val eventParams = LinkedHashMap<Any?, Any?>()
                    val payload = EventParams.build(eventParams, params, deeplinkParams)
                    val modulePair = Pair("module", "duotone")
                    // refPair is what b_2.f returns for the module pair, eventParams and the ref
                    // and home strings, and only its two parts are used below.
                    val refPair = androidx.compose.animation.b_2.f(modulePair, eventParams, modulePair.first, "ref", "home")
                    // The module and ref entries are added after EventParams.build has already
                    // been handed this same map, so what ends up in the payload depends on whether
                    // build copied it.
                    eventParams.put(refPair.first, refPair.second)
                    androidx.appcompat.app.j_2.f("lib_error", eventParams, payload)
                }
            }

            Toast
                .makeText(
                    (c as DuoToneActivity),
                    Strings.error,
                    Toast.LENGTH_SHORT,
                )
                .show()
            (c as DuoToneActivity).finish()
            // finish only asks the activity to close, and the case returns Unit straight after.
            Unit
        }
        2 -> {
            // The config goes straight to the HomePageView held by c's binding, and the cast fails
            // if that view is of another type.
            val homePageConfig: HomePageConfig = invocationTarget as HomePageConfig
            ((c as BindingHolder).view as HomePageView).setHomePageConfig(homePageConfig)
            Unit
        }
        4 -> {
            val mask: MaskEditFragmentResultData = invocationTarget as MaskEditFragmentResultData
            val hostFragment = c as DripEditHostFragment
            // The mask editor is hidden before dripEditFragment is checked, so it closes even when
            // the result then has nowhere to go.
            hostFragment.hideMaskEditFragment()
            val editFragment = hostFragment.dripEditFragment
            if (editFragment != null) {
                // The result is stored on the fragment before the view is touched, so the delayed
                // layout path can also reach it.
                editFragment.maskEditResult = mask
                val overlayView = editFragment.binding.overlayView
                // The mask bitmap is set right away only when the view has a finished layout.
                // Otherwise the listener applies it after the next layout, which keeps the view
                // from working against a size that is still zero or stale.
                if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
                    editFragment.binding.overlayView.setEditedMaskBitmap(mask.editedMaskBitmap)
                } else {
                    // When the edit fragment is null, the mask result is dropped and the mask
                    // editor stays hidden.
                    overlayView.addOnLayoutChangeListener(EditedMaskLayoutListener(editFragment, mask))
                }
            }
            Unit
        }
        5 -> {
            val selectionChange: ItemSelectionChange = invocationTarget as ItemSelectionChange
            // c must be an ImagePosterFragment, and the argument an ItemSelectionChange that
            // carries the new items and both indexes.
            val fragment = c as ImagePosterFragment
            val itemSelectionView: ItemSelectionView = fragment.binding.itemSelectionView
            val items = selectionChange.viewState.items
            val adapter = itemSelectionView.itemAdapter
            val adapterItems = adapter.items
            // The adapter list is replaced in place, but only the old and new selected rows are
            // refreshed. Rows whose content changed anywhere else are redrawn only when they are
            // bound again.
            adapterItems.clear()
            adapterItems.addAll(items)
            // For example, moving the selection from row 2 to row 5 refreshes row 2 and then row
            // 5, and if both indexes are equal that row is refreshed twice.
            val previousIndex = selectionChange.previousIndex
            // A value of -1 means there was no previous or current selection, so nothing is
            // refreshed.
            if (previousIndex != -1) {
                adapter.notifyItemChanged(previousIndex)
            }
            val selectedIndex = selectionChange.selectedIndex
            if (selectedIndex != -1) {
                adapter.notifyItemChanged(selectedIndex)
            }
            if (selectionChange.scrollToSelected) {
                // This can pass -1 to scrollToPosition when scrollToSelected is set but nothing is
                // selected.
                itemSelectionView.binding.recyclerView.scrollToPosition(selectedIndex)
            }
            // Without a rewarded view model the PRO flag is not updated at all, and the lookup
            // uses selectedIndex against the new items list.
            val viewModel = fragment.rewardedAndPlusViewModel
            if (viewModel != null) {
                // An index of -1, or one past the end, gives null from getOrNull, so the item
                // counts as not PRO.
                val type: AvailableType? = CollectionUtils.getOrNull(selectedIndex, items)?.baseItem()?.availableType
                // Only PRO sets the flag to true, and every other availableType acts the same as
                // null.
                viewModel.setSelectedItemPro(type == AvailableType.PRO)
            }
            Unit
        }
        7 -> {
            val mask: MaskEditFragmentResultData = invocationTarget as MaskEditFragmentResultData
            // closeMaskEditFragment runs before popArtFragment is checked, so the editor closes
            // even when the result is then dropped.
            val activity = c as CysaTixActivity
            activity.closeMaskEditFragment()
            val popArtFragment = activity.popArtFragment
            if (popArtFragment != null) {
                popArtFragment.maskEditResult = mask
                val cysaTixView = popArtFragment.binding.cysaTixView
                // This follows the same rule as the drip editor: the bitmap is applied right away
                // only after layout, and otherwise from a layout listener.
                if (cysaTixView.isLaidOut && !cysaTixView.isLayoutRequested) {
                    popArtFragment.binding.cysaTixView.setEditedMaskBitmap(mask.editedMaskBitmap)
                } else {
                    cysaTixView.addOnLayoutChangeListener(EditedMaskBitmapListener(popArtFragment, mask))
                }
            }
            Unit
        }
        8 -> {
            val viewState: PortraitViewState = invocationTarget as PortraitViewState
            // Only the adapter inside the portrait view's selection view changes here, and nothing
            // else in the fragment is touched.
            val binding = (c as PortraitEditFragment).binding
            val imagePortraitSelectionView: ImagePortraitSelectionView =
                binding.portraitView.imagePortraitSelectionView
            val adapter = imagePortraitSelectionView.portraitItemAdapter
            val portraitItemViewStateList = viewState.portraitItemViewStateList
            val adapterItems = adapter.items
            adapterItems.clear()
            // The portrait list is swapped in place before any notify call, so the notify below
            // sees the new items.
            adapterItems.addAll(portraitItemViewStateList)
            val changedIndex = viewState.changedIndex
            // A changedIndex of -1 means the whole list may differ, so every row is rebound.
            // Otherwise only that one row is refreshed.
            if (changedIndex == -1) {
                adapter.notifyDataSetChanged()
            } else {
                // For example, a changedIndex of 3 refreshes only row 3 even though every item was
                // replaced, and the other rows keep their old binding until they are bound again.
                adapter.notifyItemChanged(changedIndex)
            }
            Unit
        }
        9 -> {
            val alignmentData: TextStyleAlignmentData = invocationTarget as TextStyleAlignmentData
            // c must be a TextEditorFragment, and its binding is read twice: once to set the data
            // and once to get activeTextId.
            val fragment = c as TextEditorFragment
            // The view is updated first because its activeTextId is what the view model then
            // records the alignment against.
            fragment.binding.textEditorView.setAlignmentData(alignmentData)
            // When textStyleViewModel is null the view shows the new alignment, but nothing
            // records it.
            val viewModel = fragment.textStyleViewModel
            if (viewModel != null) {
                TextStyleViewModel.updateAlignment(
                    viewModel,
                    fragment.binding.textEditorView.activeTextId,
                    alignmentData,
                )
            }
            Unit
        }
        10 -> {
            // The last entry of encoder.a must be a String, or the cast throws ClassCastException.
            val node: JsonNode = invocationTarget as JsonNode
            val encoder = c as kotlinx.serialization.json.internal.e_2
            // The last entry of encoder.a is read as the current key. An empty list makes last()
            // throw.
            encoder.e0(node, CollectionUtils.last(encoder.a as ArrayList<*>) as String)
            Unit
        }
        13 -> {
            val loadedState: CollectionLoadedState = invocationTarget as CollectionLoadedState
            val fragment = c as CollectionFragment
            val imagePreviewSize: ImagePreviewSize = loadedState.imagePreviewSize
            val adapter = fragment.collectionAdapter
            adapter.imagePreviewSize = imagePreviewSize
            // This first refresh applies the new preview size to the old items. The items are
            // rebuilt and refreshed again below.
            adapter.notifyDataSetChanged()
            val context = fragment.requireContext()
            // collectionItems starts empty on every call, so rows from an earlier state are
            // replaced and not merged.
            val collectionItems = ArrayList<Any>()
            for (resource in loadedState.collections) {
                val data = resource.data
                val items: ArrayList<Any>
                // A resource with no data contributes no rows, and neither does a collection of an
                // unknown type.
                if (data == null) {
                    items = ArrayList()
                } else {
                    // Non-null data of a type other than StickerCollection throws at this cast.
                    val collection = data as StickerCollection
                    if (collection is AssetStickerCollection) {
                        items = ArrayList()
                        val header = CollectionLoadedState.createHeader(context, collection)
                        // The header is left out when its title is empty, so a collection can
                        // appear as stickers with no title row.
                        if (header.title.length > 0) {
                            items.add(header)
                        }
                        // For example, a collection with a titled header and 12 stickers adds 13
                        // rows, and with an empty title it adds 12.
                        items.addAll(collection.stickerList)
                    } else if (collection is DownloadingCollection) {
                        // A collection that is downloading or fetching is shown as one status row
                        // instead of its stickers.
                        val downloadingItem = CollectionDownloadingItem(collection)
                        items = ArrayList()
                        items.add(downloadingItem)
                    } else if (collection is FetchingCollection) {
                        val fetchingItem = CollectionFetchingItem(collection)
                        items = ArrayList()
                        items.add(fetchingItem)
                    } else if (collection is StickerCollectionEntity) {
                        // A stored collection lists its stickers only after they are downloaded.
                        // Until then it shows one placeholder row.
                        if (collection.isStickersDownloaded) {
                            items = ArrayList()
                            val header = CollectionLoadedState.createHeader(context, collection)
                            if (header.title.length > 0) {
                                items.add(header)
                            }
                            // This branch builds rows the same way as the asset branch, but takes
                            // its stickers from collectionStickers.
                            items.addAll(collection.collectionStickers)
                        } else {
                            val notDownloadedItem = CollectionNotDownloadedItem(collection)
                            items = ArrayList()
                            items.add(notDownloadedItem)
                        }
                    } else {
                        items = ArrayList()
                    }
                }
                // The rows are concatenated in the order of loadedState.collections, so adapter
                // positions follow that order.
                collectionItems.addAll(items)
            }
            // The adapter list is cleared and refilled, then one full refresh rebinds every row
            // with the rebuilt items, which makes this the second full refresh in this case.
            val adapterItems = adapter.items
            adapterItems.clear()
            adapterItems.addAll(collectionItems)
            adapter.notifyDataSetChanged()
            Unit
        }
        14 -> {
            // c supplies the BackgroundItem and the argument supplies the load result, and the new
            // PendingState receives both.
            val loadResult: LoadResult = invocationTarget as LoadResult
            // Unlike most cases, this one returns the new state instead of Unit.
            BackgroundState.PendingState(
                c as BackgroundItem,
                loadResult,
            )
        }
        // The argument is the SerialDescriptorBuilder being filled, and c is the
        // SingletonSerializer whose annotations it receives.
        15 -> {
            (invocationTarget as SerialDescriptorBuilder).annotations = (c as SingletonSerializer).annotations
            Unit
        }
        else -> {
            (c as PhotoActivity).observeDeepLinkResult(invocationTarget as DeepLinkResult)
            // This path is also taken for b of 3, 6, 11, 12 and anything above 15, and it hands
            // the DeepLinkResult to the activity.
            Unit
        }
    }
}
