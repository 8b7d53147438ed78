/*
 * Builds the list of selectable style presets once, when the view model is created. Each preset is
 * wrapped and its font is made sure to be downloaded on an IO thread. The full list is then
 * published to styleItems on the main thread, and only after every download stream has completed.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import rxutils.addDisposable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import textstyle.TextStylePresets
import textstyle.TextStyleSelection
import fontsloader.FontsLoader

class TextStyleListViewModel(app: Application) : AndroidViewModel(app) {

    val disposables = CompositeDisposable()
    val fontRepository = TextStylePresets(app)
    val styleItems: MutableLiveData<List<TextStyleSelection>> = MutableLiveData()

    val repository: FontsLoader = FontsLoader.getInstance(app)

    init {
        // flatMap merges the download streams, so the list order follows when each stream emits
        // and can differ from preset order. Each emission of a stream adds one entry.
        val d = Observable.fromIterable(fontRepository.presets.map { TextStyleSelection.PresetSelection(it) })
            .flatMap { presetSelection ->
                repository.ensureFontDownloaded(
                    textStyleFontData = presetSelection.preset.textStyleData.textStyleFontData
                ).map { presetSelection }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items ->
                styleItems.value = items
            }
        disposables.addDisposable(d)
    }
}
