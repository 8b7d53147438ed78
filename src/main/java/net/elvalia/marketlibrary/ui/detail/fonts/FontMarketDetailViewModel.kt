/*
 * Keeps the detail screen's state and runs the font download. marketDetailModel must be set before
 * loadFontItems, whose results are copied into viewState; a flow collected from init re-emits the
 * unchanged state whenever it sends true.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.app.Application
import androidx.compose.ui.node.z_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fonts.download.FontDownloadResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import fontsloader.FontsLoader

class FontMarketDetailViewModel(private val app: Application) : AndroidViewModel(app) {

    val viewState: MutableLiveData<FontMarketDetailFragmentViewState> = MutableLiveData()

    private val fontRepository: FontsLoader = FontsLoader.getInstance(app)

    private val disposables = CompositeDisposable()

    lateinit var marketDetailModel: MarketDetailModel.Font


    init {
        /*
        * When the app becomes pro, the current view state is emitted again.
        * */
        viewModelScope.launch {
            z_2.getInstance(app).proStateFlow.filter { it == true }.collectLatest {
                // Reassigning the same value still notifies LiveData observers, so the bound
                // layout redraws.
                viewState.value?.let { state -> viewState.value = state }
            }
        }
    }

    fun loadFontItems() {
        val fontItemList = marketDetailModel.marketItem.fontItemList
        // Downloads run on the io scheduler; each result is delivered on the main thread because
        // LiveData.value may only be set there.
        val downloadMultipleFontDisposable = fontRepository.downloadFonts(fontItemList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(fun(it: FontDownloadResult) {
                // If no state was set yet, the result is dropped.
                viewState.value = viewState.value?.copy(
                    multipleFontDownloadResponse = it
                )
            })

        downloadMultipleFontDisposable.addTo(disposables)
    }

    override fun onCleared() {
        // Disposing subscriptions stops delivery of download results after the view model is gone.
        disposables.clear()
        super.onCleared()
    }

}
