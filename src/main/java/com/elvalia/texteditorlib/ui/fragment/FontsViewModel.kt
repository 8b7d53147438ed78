/*
 * Loads the font list once at construction, turns each FontItem into an unselected
 * FontItemViewState and publishes the list through LiveData. Selection calls change the isSelected
 * flags in that same list and post it again so observers redraw. Loader work runs on the io
 * scheduler and results arrive on the main thread, where fontItems is written. Lookups and
 * selection read the current value and assume the fonts have already arrived.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import rxutils.addDisposable
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import fontsloader.FontsLoader
import app.result2.Resource

/**
 *
 *     In Fonts Fragment
 *
 *         - Font List is loaded and displayed to user
 *
 */
class FontsViewModel(application: Application) : AndroidViewModel(application) {

    private val fontLoader: FontsLoader = FontsLoader.getInstance(application)

    private val compositeDisposable = CompositeDisposable()

    private val fontItems = MutableLiveData<List<FontItemViewState>>()

    init {
        preloadFonts()
    }

    /**
     * Two passes: each FontItem becomes a TextStyleFontData with a detail request built from its
     * fontId, and each of those is then wrapped as unselected. A Resource whose data is null
     * yields an empty list.
     */
    private fun mapFontItems(result: Resource<List<FontItem>>): List<FontItemViewState> {
        val fontItemViewStates = mutableListOf<TextStyleFontData>()
        result.data?.forEach {
            val fontData = TextStyleFontData(FontDetailRequest(it.fontId), it)
            fontItemViewStates.add(fontData)
        }

        val result = mutableListOf<FontItemViewState>()
        fontItemViewStates.forEach {
            val fontItemViewState = FontItemViewState(it, false)
            result.add(fontItemViewState)
        }

        return result
    }

    /**
     * Loading emissions are dropped, so subscribers only see non-loading results, and they see
     * them on the main thread.
     */
    fun fetchFontDetail(fontDetailRequest: FontDetailRequest): Observable<Resource<FontDetailResponse>> {
        return fontLoader.fetchFontDetail(fontDetailRequest)
            .filter { !it.isLoading() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFontItemsLiveData(): LiveData<List<FontItemViewState>> = fontItems

    /**
     * Throws NullPointerException if called before preloadFonts has delivered its first result.
     */
    private fun getCurrentItems() = fontItems.value!!

    fun findItemByFontId(fontId: String?): FontItemViewState? {
        return getCurrentItems().find { it.textStyleFontData.fontItem?.fontId == fontId }
    }

    private fun preloadFonts() {
        compositeDisposable.addDisposable(
            fontLoader.fetchFonts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    fontItems.value = mapFontItems(it)
                }
        )
    }

    fun selectFontItem(itemViewState: FontItemViewState) {
        // The match is decided by equality. With three items and the second passed in, the flags
        // become false, true, false. Passing an item that is not in the list clears every flag.
        getCurrentItems().forEach { it.isSelected = itemViewState == it }
        // The flags change in place, so posting the same list again is what notifies observers.
        fontItems.value = getCurrentItems()
    }

    fun selectFontData(textStyleFontData: TextStyleFontData) {
        // The match is by fontId, so font data from elsewhere selects its counterpart here. An
        // unknown id leaves the selection unchanged.
        val itemViewState = getCurrentItems().firstOrNull { it.textStyleFontData.fontItem?.fontId == textStyleFontData.fontItem?.fontId }
        itemViewState?.let {
            selectFontItem(it)
        }
    }

    fun getFirstFontData(): TextStyleFontData? {
        return getCurrentItems().firstOrNull()?.textStyleFontData
    }

}
