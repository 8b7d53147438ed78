/*
 * A single function object that runs one of eight unrelated handlers, chosen by kind, using first
 * and second as captured context and the call argument as input. Kind 0 forwards to a collection
 * DAO query, 1 refreshes a background category page, 2 updates the sticker market detail state for
 * a matching download event, 3 forwards a value once each time a flag is set, and 4 builds a
 * CollectionState. Kind 5 wraps poster data loading in an ObservableCreate, and kind 6 makes its
 * own kind-5 instance of this class. Any other kind adds two element descriptors to a serial
 * descriptor builder.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.compose.runtime.p2_2
import androidx.compose.ui.graphics.colorspace.RxMapFunctionAdapter
import androidx.compose.ui.graphics.colorspace.v_2
import androidx.compose.ui.graphics.colorspace.x_2
import backgroundselection.BackgroundSelectionUpdate
import c6.a_2
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imagesketchlib.SketchObservers.ObserverWrapper
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import io.reactivex.internal.operators.observable.ObservableCreate
import keyboardcollections.CollectionState
import app.sticker.collection.CollectionViewModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import marketdownload.MarketFileDownloadEvent
import marketfile.MarketDownloadFile
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailViewModel
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailViewState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import postercombine.PosterItemCombiner
import posterdata.PosterDataLoader
import posteremitter.PosterDataOnSubscribe
import posteritem.PosterItemChecker
import qx.m_2
import singleevent.FlagHolder
import upload.UploadResponse
import upload.UploadedFile

/** Runs one of several actions, chosen by [kind], on the two captured values. */
class CollectionActionFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        // Every branch casts first, second and obj to fixed types, so pairing a kind with the
        // wrong arguments throws ClassCastException.
        when (kind) {
            0 -> {
                // The nullable casts let null values pass straight through to the query helper.
                val stickerCollectionDao_Impl = first as StickerCollectionDao_Impl?
                val stickerCollectionEntity = second as StickerCollectionEntity?
                return StickerCollectionDao_Impl.executeCollectionQuery(stickerCollectionDao_Impl, stickerCollectionEntity, obj as a_2?)
            }
            1 -> {
                val wrap = obj as BackgroundSelectionUpdate
                val backgroundCategoryPagerItemViewState = first as BackgroundCategoryPagerItemViewState
                val categoryId = wrap.categoryId
                // Only the page whose category id matches the update reacts, and every other page
                // returns Unit unchanged.
                if (backgroundCategoryPagerItemViewState.categoryId != categoryId) {
                    return Unit
                }
                val backgroundPagerItemFragment = second as BackgroundPagerItemFragment
                val adapter = backgroundPagerItemFragment.adapter
                val selectedPosition = wrap.selectedPosition
                if (adapter != null) {
                    val categoryEither = wrap.category
                    val list = categoryEither.items
                    val list2 = adapter.items
                    // The adapter's own list is cleared and refilled in place, so the adapter
                    // keeps holding the same list reference.
                    list2.clear()
                    list2.addAll(list)
                    val oldSelectedPosition = wrap.oldSelectedPosition
                    // The value -1 means no row. The old row and the new row are both refreshed,
                    // so moving the selection from 2 to 5 rebinds rows 2 and 5.
                    if (oldSelectedPosition != -1) {
                        adapter.notifyItemChanged(oldSelectedPosition)
                    }
                    if (selectedPosition != -1) {
                        adapter.notifyItemChanged(selectedPosition)
                    }
                }
                // Scrolling happens even without an adapter, but is skipped when nothing is
                // selected.
                if (wrap.scrollToSelected && selectedPosition != -1) {
                    backgroundPagerItemFragment.binding.recyclerView.smoothScrollToPosition(selectedPosition)
                }
                return Unit
            }
            2 -> {
                val marketFileDownloadEventModel = obj as MarketFileDownloadEvent
                val downloadFile = marketFileDownloadEventModel.file as MarketDownloadFile?
                val marketItemModel = first as MarketDetailModel.Sticker
                // Events for other market groups are dropped. A null file gives a null id, which
                // matches only if the group id is also null.
                if (downloadFile?.marketId != marketItemModel.marketItem.marketGroupId) {
                    return Unit
                }
                val stickerMarketDetailViewModel = second as StickerMarketDetailViewModel
                val mutableStateFlow = stickerMarketDetailViewModel.uiState
                // The !! throws NullPointerException if d() returns null.
                val currentState = mutableStateFlow.d()!!
                mutableStateFlow.j(StickerMarketDetailViewState.copy(currentState as StickerMarketDetailViewState, marketFileDownloadEventModel, 1))
                return Unit
            }
            3 -> {
                val flagHolder = first as FlagHolder
                // compareAndSet makes delivery one-shot, because only the call that flips the flag
                // from true to false forwards obj. Later or concurrent calls skip until the flag
                // is set to true again.
                if (flagHolder.flag.compareAndSet(true, false)) {
                    val observer = second as ObserverWrapper
                    observer.onChanged(obj)
                }
                return Unit
            }
            4 -> {
                val collectionRepository = first as CollectionViewModel
                val collectionFragmentArguments = second as CollectionFragmentArguments
                val list = obj as List<*>?
                val collections = collectionRepository.stateLiveData
                // This throws NullPointerException on a null argument before any state is built.
                list!!
                var newCollections: ArrayList<Int>
                // The metadata scan runs while holding the view model's lock. Any exception during
                // the scan leaves newCollections empty instead of failing the call.
                synchronized(collectionRepository) {
                    try {
                        val arrayList = ArrayList<Int>()
                        val arguments = collectionFragmentArguments
                        val collectionMetaListenerList = arguments.collectionMetadataList
                        val iterator = collectionMetaListenerList.iterator()
                        while (iterator.hasNext()) {
                            val collectionMetadata = iterator.next()
                            // An id is listed only when its metadata reports it as new and the
                            // preferences have not recorded it as seen.
                            if (collectionMetadata.isNew() && !collectionRepository.preferences.isNewCollectionSeen(collectionMetadata.collectionId)) {
                                arrayList.add(collectionMetadata.collectionId)
                            }
                        }
                        newCollections = arrayList
                    }
                    catch (th: Exception) {
                        newCollections = ArrayList()
                    }
                }
                // Span count maps to a preview size as follows: negative gives ORIGINAL, 0 to 2
                // gives LARGE, 3 to 5 gives MEDIUM and above 5 gives SMALL. For example, a
                // spanCount of 4 gives MEDIUM.
                val size = if (collectionFragmentArguments.spanCount <= 5) {
                    if (collectionFragmentArguments.spanCount <= 2) {
                        if (collectionFragmentArguments.spanCount < 0) ImagePreviewSize.ORIGINAL else ImagePreviewSize.LARGE
                    }
                    else {
                        ImagePreviewSize.MEDIUM
                    }
                }
                else {
                    ImagePreviewSize.SMALL
                }
                // The list, the new ids and the chosen size are passed together as one
                // CollectionState to j() on stateLiveData.
                collections.j(CollectionState(list, newCollections, size))
                return Unit
            }
            5 -> {
                val partialImageDataConfig = first as PosterDataLoader
                val baseData = second as BaseData
                // Nothing is loaded here, because ObservableCreate runs its on-subscribe object
                // only when the returned observable is subscribed.
                return ObservableCreate<Any?>(PosterDataOnSubscribe(3, partialImageDataConfig, baseData))
            }
            6 -> {
                val response = obj as UploadResponse
                val baseItem = second as BaseItem
                val doneChecker = first as PosterItemChecker
                var zip: m_2<*>
                // For a done response, each uploaded file's remote path is copied onto the item
                // data field whose local path equals the file name. Names that match neither path
                // are ignored.
                if (response is UploadResponse.DoneResponse) {
                    val it = (response.files as ArrayList<UploadedFile>).iterator()
                    while (it.hasNext()) {
                        val next = it.next().info()
                        // If the LUT and ACV paths are equal, the else-if sets only the LUT remote
                        // path.
                        if (next.fileName == baseItem.data.lutFilePath) {
                            baseItem.data.lutRemoteFilePath = next.remoteFilePath
                        }
                        else if (next.fileName == baseItem.data.acvFilePath) {
                            baseItem.data.acvRemoteFilePath = next.remoteFilePath
                        }
                    }
                    val stateSubject = doneChecker.stateHolder.stateSubject
                    val data = baseItem.data
                    val dataLoader = doneChecker.dataLoader
                    // This nests a kind-5 instance over the same data object whose remote paths
                    // were just filled in.
                    val loadFunction = RxMapFunctionAdapter(CollectionActionFunction(5, dataLoader, data), 17)
                    val dataObservable = dataLoader.readyObservable.f(loadFunction)
                    val combiner = PosterItemCombiner(1, baseItem, response)
                    zip = m_2.e(stateSubject, dataObservable, v_2(combiner, 15))
                }
                else {
                    val stateSubject = doneChecker.stateHolder.stateSubject
                    val mapper = x_2(p2_2(2, baseItem, response), 14)
                    zip = io.reactivex.internal.operators.observable.k_2(stateSubject, mapper)
                }
                return zip
            }
            else -> {
                // The builder receives the element named first before the one named second, and
                // that order fixes their element indices in the descriptor.
                val schemeBuilding = obj as ClassSerialDescriptorBuilder
                var descriptor = (first as KSerializer<*>).descriptor
                schemeBuilding.element("first", descriptor)
                descriptor = (second as KSerializer<*>).descriptor
                schemeBuilding.element("second", descriptor)
                return Unit
            }
        }
    }
}
