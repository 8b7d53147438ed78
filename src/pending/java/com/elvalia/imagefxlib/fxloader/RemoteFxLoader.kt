/*
 * Wraps FXDataDownloader.download for one FXItem into an Observable that emits one
 * FXLoadResult.Loaded for each downloaded value, pairing it with the requested item. An error from
 * the download passes through map to subscribers unchanged.
 */
package com.elvalia.imagefxlib.fxloader

import com.elvalia.imagefxlib.zalvevex.FXItem
import downloader.FXDataDownloader
import io.reactivex.Observable

class RemoteFxLoader(private val FXDataDownloader: FXDataDownloader) {
    /**
     * Each downloaded result is paired with its FXItem, so subscribers know which item it belongs
     * to.
     */
    fun loadFX(FXItem: FXItem): Observable<FXLoadResult.Loaded> {
        return FXDataDownloader.download(
            FXItem
        ).toObservable().map {
            FXLoadResult.Loaded(
                FXItem,
                it
            )
        }
    }
}
