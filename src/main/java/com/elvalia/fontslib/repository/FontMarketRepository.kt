/*
 * Serves font downloads and the font market listing as RxJava streams. downloadFont answers from
 * the typeface cache when it holds a typeface for the font; otherwise it relays the resolver's
 * responses, caching the typeface and recording the font id in preferences on success. fetchMarket
 * first emits a loading state with an empty list, then pairs loaded market data with the saved
 * font ids through MarketFontLinker on the io scheduler.
 */
package com.elvalia.fontslib.repository

import io.reactivex.Observable
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.TypefaceCache
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.preferences.FontMarketPreferences
import dataloader.MarketDataLoader
import app.fonts.download.FontSourceResolver
import io.reactivex.schedulers.Schedulers
import app.result2.Resource

class FontMarketRepository(
    private val fontTypefaceCache: TypefaceCache,
    private val fontDownloaderFactory: FontSourceResolver,
    private val fontMarketPreferences: FontMarketPreferences,
    private val fontDataLoader: MarketDataLoader
) {

    fun downloadFont(fontItem: FontItem): Observable<FontDownloadResponse> {
        return Observable.create { emitter ->
            if (fontTypefaceCache.isCached(fontItem.fontId) && fontTypefaceCache.get(fontItem.fontId) != null) {
                // The save is started without waiting for it to finish, so the cached response is
                // emitted right away.
                fontMarketPreferences.saveFont(fontItem.fontId).subscribe()
                val cachedTypeface = fontTypefaceCache.get(fontItem.fontId)!!
                val response = FontDownloadResponse.Success(fontItem)
                response.typeface = cachedTypeface
                emitter.onNext(response)
                emitter.onComplete()
                return@create
            }

            // Loading responses pass through and keep the stream open, while Success and Error
            // each end it; a failure inside the resolver reaches subscribers as onError.
            fontDownloaderFactory.resolve(fontItem).subscribe({
                when (it) {
                    is FontDownloadResponse.Loading -> {
                        emitter.onNext(it)
                    }
                    is FontDownloadResponse.Success -> {
                        // Because the typeface is cached before the response is emitted, a later
                        // call for the same id takes the cached path.
                        fontTypefaceCache.save(it.fontItem.fontId, it.typeface)
                        fontMarketPreferences.saveFont(it.fontItem.fontId).subscribe()
                        emitter.onNext(it)
                        emitter.onComplete()
                    }
                    is FontDownloadResponse.Error -> {
                        emitter.onNext(it)
                        emitter.onComplete()
                    }
                }
            }, { emitter.onError(it) })
        }
    }

    fun fetchMarket(): Observable<Resource<List<MarketItem>>> {
        // combineLatest emits only after both the loader and the saved ids have produced a value,
        // then again whenever either one changes. The combined subscription becomes the emitter's
        // disposable, so disposing the outer stream also stops it.
        return Observable.create { emitter ->
            emitter.onNext(Resource.loading(mutableListOf()))

            // Links the loaded market data with the saved font ids
            emitter.setDisposable(Observable.combineLatest(
                fontDataLoader.load(),
                fontMarketPreferences.fetchSavedFontIds().toObservable(),
                MarketFontLinker()
            )
                .subscribeOn(Schedulers.io())
                .subscribe({
                    emitter.onNext(it)
                }, { emitter.onError(it) }))
        }
    }
}
