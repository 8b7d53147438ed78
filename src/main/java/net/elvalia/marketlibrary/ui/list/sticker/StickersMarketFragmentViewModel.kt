/*
 * Keeps the sticker market screen's state in LiveData as a single StickerMarketItemChangedEvent,
 * fed by two repository streams. The market items stream rebuilds the whole list. It keeps only
 * free items when neither ads nor a promo are available, and it carries over only downloads that
 * are still running. The fetching results stream patches one item's download state and emits that
 * item's position. Both streams deliver on the main thread, so the two writers of stateLiveData
 * never run at once, and both subscriptions are released together in onCleared.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.result.Resource
import rxutils.addDisposable
import rxutils.disposeIfNotDisposed
import com.elvalia.adlib.AdManager
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import appstate.AppStateUtils
import appstate.isPromoActive
import io.reactivex.schedulers.Schedulers
import app.sticker3.StickerKeyboardRepository

class StickersMarketFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val stickerLoader = StickerKeyboardRepository.getInstance(app.applicationContext)
    private val disposables = CompositeDisposable()
    private val stateLiveData = MutableLiveData<StickerMarketItemChangedEvent>()

    val state: MutableLiveData<StickerMarketItemChangedEvent>
        get() = stateLiveData

    init {
        // The value is seeded before subscribing because getCurrentState assumes a non-null value.
        stateLiveData.value = StickerMarketItemChangedEvent()

        disposables.addDisposable(
            stickerLoader.observeMarketItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { stateLiveData.value = buildViewState(it) }
        )

        disposables.addDisposable(
            stickerLoader.getFetchingMarketCacheController().observeAllResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                            updateItemState(it)
                        }, {
                        })
        )

    }

    private fun buildViewState(resource: Resource<List<StickerMarketEntity>>): StickerMarketItemChangedEvent {

        val currentItemList = getCurrentState().itemViewStateList
        val onlyFreeItems = !AdManager.isAdAvailable() && !AppStateUtils.isPromoActive(getApplication())
        val marketViewStateList = mutableListOf<StickersMarketItemViewState>()
        val marketList = resource.data
        // A null data list yields an empty event. Example: with ads unavailable and the promo off,
        // a list of FREE, REWARDED and PRO entities keeps only the FREE one.
        marketList?.forEach { entity ->
            val model =
                currentItemList.firstOrNull { entity.marketGroupId == it.marketItem.marketGroupId }
            val oldItemResource = model?.downloadFetchingData
            // Only a download that is still running carries over to the new list
            val itemResource = if (oldItemResource?.status == Status.LOADING) {
                oldItemResource
            } else {
                null
            }
            if (onlyFreeItems) {
                if (entity.getAvailableType() == AvailableType.FREE) {
                    marketViewStateList.add(StickersMarketItemViewState(entity, itemResource))
                }
            } else {
                marketViewStateList.add(StickersMarketItemViewState(entity, itemResource))
            }
        }

        return StickerMarketItemChangedEvent(
            -1,
            when (resource.status) {
                Status.LOADING -> Resource.loading(marketViewStateList.toMutableList()).data
                Status.SUCCESS -> Resource.success(marketViewStateList.toMutableList()).data
                Status.ERROR -> Resource.error(marketViewStateList.toMutableList(), resource.error!!).data
            } ?: mutableListOf()
        )
    }

    /**
     * Edits the matching item in the current list in place, then emits that same list with the
     * item's index so the adapter redraws only that row. Example: a group at index 2 moving from
     * LOADING to SUCCESS emits position 2, while the same status arriving again emits nothing. If
     * several items match, the last index wins.
     */
    private fun updateItemState(it: Resource<FetchingResult>) {
        val currentItems = getCurrentState().itemViewStateList
        var itemIndex = -1
        currentItems.forEachIndexed { index, viewState ->
            if (viewState.marketItem.marketGroupId == it.data?.marketGroupId) {
                if (viewState.downloadFetchingData?.status != it.status) {
                    currentItems[index].downloadFetchingData = it
                    itemIndex = index
                }
            }
        }
        if (itemIndex != -1) {
            stateLiveData.value = StickerMarketItemChangedEvent(itemIndex, currentItems)
        }
    }

    override fun onCleared() {
        disposables.disposeIfNotDisposed()
        super.onCleared()
    }

    private fun getCurrentState(): StickerMarketItemChangedEvent {
        return stateLiveData.value!!
    }

}
