/*
 * Holds the sticker detail screen's state across view recreation: the item shown, the repository,
 * the LiveData the fragment renders and the subscriptions the fragment registers. The fragment
 * must assign marketDetailModel before downloadSticker runs, or reading it throws
 * UninitializedPropertyAccessException.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.app.Application
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.node.z_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import app.sticker3.StickerKeyboardRepository

internal class StickerMarketDetailViewModel(private val app: Application) : AndroidViewModel(app) {

    lateinit var marketDetailModel: MarketDetailModel.Sticker

    val disposables = CompositeDisposable()

    val repository =
        StickerKeyboardRepository.getInstance(app.applicationContext)

    val uiState = MutableLiveData<StickerMarketDetailFragmentViewState>()

    init {
        // Re-publishes the current state once the app turns pro, so the view refreshes
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setValue is allowed here. Null and
            // false values are filtered out, and if no state has been set yet, nothing is
            // published.
            z_2.getInstance(app).proStateFlow.filter { isEnabled ->
                isEnabled == true
            }.collectLatest {
                uiState.value?.let { currentViewState ->
                    uiState.value = currentViewState
                }
            }
        }
    }

    override fun onCleared() {
        k0_2.g(disposables)
    }

    fun downloadSticker() {
        val marketItem = marketDetailModel.marketItem
        // Only starts the download; progress reaches the screen through the fragment's
        // getMarketDownloadStatus subscription.
        repository.downloadMarketItem(marketItem)
    }
}
