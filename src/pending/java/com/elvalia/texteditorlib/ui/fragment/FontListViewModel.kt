/*
 * Loads the locally stored fonts into item states and keeps a single selection over them.
 * Selection flags are changed in place and the same list object is published again. Both select
 * methods need the load to have finished.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import fontlist.FontItemUiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.font2.FontRepository

class FontListViewModel(application: Application) : AndroidViewModel(application) {

    val repository: FontRepository = FontRepository.getInstance(application)

    //Live data variables
    val fontItems: MutableLiveData<List<FontItemUiState>> = MutableLiveData()

    val fontItemsValue: List<FontItemUiState>
        get() {
            // The !! throws until the first load has put a list into fontItems.
            return fontItems.value!!
        }

    init {
        val disposable = CompositeDisposable()

        val getFontsDisposable = repository.localFonts.getFonts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                fontItems.value = it.map {
                    FontItemUiState(it)
                }
            }

        disposable.add(getFontsDisposable)
    }

    fun selectFontItem(fontItemViewState: FontItemUiState) {
        for (itemViewState in fontItemsValue) {
            // Equality decides the selection: every item equal to the argument is marked selected
            // and every other item is cleared.
            itemViewState.isSelected = fontItemViewState == itemViewState
        }

        // Observers get the same list again, so they must read the flags and not compare list
        // identity.
        fontItems.value = fontItemsValue
    }

    fun selectFontByData(fontData: TextStyleFontData) {

        var found: FontItemUiState? = null
        for (item in fontItemsValue) {
            // Matching uses fontId only, and the first match wins; when both ids are null, the
            // first item with a null id matches.
            if (item.fontData.fontItem?.fontId == fontData.fontItem?.fontId) {
                found = item
                break
            }
        }
        // If nothing matches, the current selection stays as it is.
        if (found != null) {
            selectFontItem(found)
        }
    }
}
