/*
 * Builds the preset list. For each preset from PresetItemsProvider, the font detail is requested
 * through FontsLoader. On success, the fontItem is written into that preset's own
 * TextStyleFontData before the item is passed on. The collected items are published with the
 * provider's default item placed first. Selection flips isSelected flags in place and posts the
 * list again. Reads of the current list assume this load has finished.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ba.b
import cn.n_2
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState
import com.elvalia.texteditorlib.ui.view.preset.PresetItemsProvider
import fontsloader.FontsLoader

/**
 *
 * PresetsViewModel loads and displays preset list
 *
 * In Presets Fragment
 *
 *     - Fonts in each preset item will be loaded
 *       and fontItem fields will be updated on fields.
 *
 */
class PresetsViewModel(app: Application) : AndroidViewModel(app) {

    private val presetItemsProvider = PresetItemsProvider(app)

    private val presetItems = MutableLiveData<List<PresetItemViewState>>()

    private val fontsLoader: FontsLoader = FontsLoader.getInstance(app)

    private val compositeDisposable = fn.a_2()

    init {
        preloadPresetFonts()
    }

    private fun preloadPresetFonts() {
        compositeDisposable.b(
            n_2.T(presetItemsProvider.presets)
                .p { presetItemViewState ->
                    fontsLoader
                        .fetchFontDetail(presetItemViewState.preset.textStyleData.textStyleFontData.fontDetailRequest)
                        .H { !it.isLoading }
                        .Y {
                            // Only a success writes fontItem. Any other outcome leaves fontItem as
                            // it was, and the same preset item is still returned.
                            when {
                                it.isSuccess -> {
                                    val fontData = presetItemViewState.preset.textStyleData.textStyleFontData
                                    fontData.fontItem = it.data?.fontItem
                                }
                            }
                            presetItemViewState
                        }
                }
                .r0()
                .t(pn.a_2.c())
                .n(en.a_2.a())
                .q {
                    // The default item always comes first, so three loaded presets give a
                    // four-item list.
                    val allPresetItems = mutableListOf<PresetItemViewState>().apply {
                        add(presetItemsProvider.defaultItem)
                        addAll(it)
                    }
                    presetItems.value = allPresetItems
                }
        )
    }

    fun getPresetItemsLiveData(): LiveData<List<PresetItemViewState>> = presetItems

    /**
     * Throws if read before the preset list has been published.
     */
    private fun getCurrentItems() = presetItems.value!!

    fun selectPreset(itemViewState: PresetItemViewState) {
        // The match is by equality. The items are changed in place, so the post on the next line
        // is what observers react to.
        getCurrentItems().forEach { it.isSelected = itemViewState == it }
        presetItems.value = getCurrentItems()
    }

}
