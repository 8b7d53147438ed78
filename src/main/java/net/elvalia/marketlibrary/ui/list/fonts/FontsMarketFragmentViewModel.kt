/*
 * Holds the fonts market screen state. On creation it subscribes to the loader's market stream on
 * an IO thread and republishes each result on the main thread as a filtered view state. Downloads
 * started through download write each result into the matching list item and re-emit the same
 * state object. Both kinds of subscription share one composite, which is cleared with the view
 * model.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import appstate.AppStateUtils
import com.elvalia.adlib.AdManager
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Status
import io.reactivex.disposables.CompositeDisposable
import app.fonts.download.FontDownloadResult
import fontsloader.FontsLoader
import app.result2.Resource
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import rxutils.plusAssign
import io.reactivex.schedulers.Schedulers

class FontsMarketFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val fontsLoader = FontsLoader.Companion.getInstance(app)
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts as loading with an empty list, so the non-null read in viewState holds before the
     * first emission.
     */
    val viewStateLiveData = MutableLiveData<FontsMarketFragmentViewState>().apply {
        value = FontsMarketFragmentViewState(Resource.factory.loading(arrayListOf()))
    }

    val viewState: FontsMarketFragmentViewState
        get() = viewStateLiveData.value!!

    init {
        compositeDisposable += fontsLoader
            .getMarket()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewStateLiveData.value = it.toViewState()
            }
    }

    override fun onCleared() {
        // Disposes every held subscription, so no late result writes to the LiveData after the
        // view model is gone.
        compositeDisposable.clear()
        super.onCleared()
    }

    private fun Resource<List<MarketItem>>.toViewState(): FontsMarketFragmentViewState {

        val fontsResourceList = arrayListOf<FontsMarketItemViewState>()
        val isProUser = AppStateUtils.isAppPro(getApplication<Application>())
        val isAdAvailable = AdManager.isAdAvailable()
        // Non-pro users with no ad available see only FREE items; for example, pro=false and
        // ad=false drops every other item.
        val showUnlockItems = isProUser.not() && isAdAvailable.not()

        data?.forEach {
            if (showUnlockItems && it.marketAvailableType != AvailableType.FREE) {
                return@forEach
            }

            fontsResourceList.add(
                FontsMarketItemViewState(it, null)
            )
        }

        // The incoming status is kept unchanged; only the data list is swapped for the filtered
        // copy.
        val resource = when (status) {
            Status.SUCCESS -> {
                Resource.factory.success(fontsResourceList.toList())
            }

            Status.ERROR -> {
                Resource.factory.error(fontsResourceList.toList(), error!!)
            }

            Status.LOADING -> {
                Resource.factory.loading(fontsResourceList.toList())
            }
        }

        return FontsMarketFragmentViewState(resource)
    }

    fun download(marketDetailModel: MarketDetailModel.Font) {
        compositeDisposable += fontsLoader
            .downloadFonts(marketDetailModel.marketItem.fontItemList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateFontDownloadState(marketDetailModel, it)
            }
    }

    private fun updateFontDownloadState(
        font: MarketDetailModel.Font,
        fontDownloadResult: FontDownloadResult
    ) {
        // The first item with the same marketGroupId is changed in place; if none matches, nothing
        // changes but the state is still re-emitted.
        viewState.fontMarketListResource.data?.firstOrNull {
            it.marketItem.marketGroupId == font.marketItem.marketGroupId
        }?.multipleFontDownloadResponse = fontDownloadResult
        // Reassigning the same object makes observers see the in-place change.
        viewStateLiveData.value = viewState
    }
}
