/*
 * Serves a font's Typeface from an in-memory cache and falls back to a resolver when it is absent,
 * returning the result as a Single. On a cache hit, fontItem.typeFace is set and the Single
 * succeeds at once. Otherwise the resolver's stream is subscribed, and its results are written to
 * both the FontItem and the cache, so later loads for the same fontId become hits.
 */
package com.elvalia.fontslib.loader.typeface

import io.reactivex.Single
import io.reactivex.SingleEmitter
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import app.fonts.download.FontSourceResolver

class FontTypeFaceLoader(
    private val typefaceCache: TypefaceCache,
    private val downloaderFactory: FontSourceResolver,
) {

    fun loadTypeFace(fontItem: FontItem): Single<FontDownloadResponse> {
        return Single.create { emitter ->
            loadFromCacheOrDownload(fontItem, emitter)
        }
    }

    private fun loadFromCacheOrDownload(
        fontItem: FontItem,
        emitter: SingleEmitter<FontDownloadResponse>,
    ) {
        // A hit requires a non-null stored Typeface.
        if (typefaceCache.isCached(fontItem.fontId) && typefaceCache.get(fontItem.fontId) != null) {
            val typeFace = typefaceCache.get(fontItem.fontId)!!
            fontItem.typeFace = typeFace

            emitter.onSuccess(FontDownloadResponse.Success(fontItem).apply {
                typeface = typeFace
            })
        } else {
            // Loading is dropped because a Single takes one value, and Error responses are
            // delivered through onSuccess as values.
            downloaderFactory.resolve(fontItem).filter { it !is FontDownloadResponse.Loading }
                .subscribe { fontDownloadResponse ->
                    if (fontDownloadResponse is FontDownloadResponse.Success) {
                        fontItem.typeFace = fontDownloadResponse.typeface
                        // save ignores a null typeface, so a Success without one is never cached.
                        typefaceCache.save(fontItem.fontId, fontDownloadResponse.typeface)
                    }
                    emitter.onSuccess(fontDownloadResponse)
                }
        }
    }
}
