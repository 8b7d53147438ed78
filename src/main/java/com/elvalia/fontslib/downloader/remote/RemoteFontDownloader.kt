/*
 * Downloads a font from an http or https URL through a file cache client and turns the fetched
 * file into a Typeface, reporting progress as a stream. downloadFont wraps emitFontDownload in a
 * cold Observable on the IO scheduler, so each subscription starts its own fetch. The fetch first
 * emits Loading. A cache-client Success then becomes a Success carrying the Typeface, and a client
 * Error or stream failure becomes an Error; either way the stream completes.
 */
package com.elvalia.fontslib.downloader.remote

import android.content.Context
import android.graphics.Typeface
import android.webkit.URLUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import fontdownload.FontDownloader
import io.reactivex.schedulers.Schedulers

class RemoteFontDownloader(context: Context) : FontDownloader {

    private val fileBoxClient = FileCacheFactory.create(
        context = context,
        cacheConfig = FileBoxConfig.createDefault()
    )

    override fun canHandle(fontItem: FontItem): Boolean {
        return isValidUrl(fontItem)
    }

    override fun downloadFont(fontItem: FontItem): Observable<FontDownloadResponse> {
        return Observable.create<FontDownloadResponse> { emitter ->
            emitFontDownload(fontItem, emitter)
        }.subscribeOn(Schedulers.io())
    }

    private fun emitFontDownload(
        fontItem: FontItem,
        emitter: ObservableEmitter<FontDownloadResponse>,
    ) {
        // Loading is emitted before the fetch starts, so subscribers always see it first.
        emitter.onNext(FontDownloadResponse.Loading(fontItem))

        // Failures are turned into an Error value followed by onComplete, not onError, so
        // downstream always receives a normal final item.
        fun emitError(throwable: Throwable) {
            emitter.onNext(
                FontDownloadResponse.Error(
                    fontItem = fontItem,
                    throwable = FontDownloadError(
                        fontErrorReason = 111,
                        customMessage = "FontId : ${fontItem.fontId}" + "Error Message : ${throwable.message}",
                    )
                )
            )
            emitter.onComplete()
        }

        // Responses other than Success or Error are ignored, so the stream stays open until one of
        // those arrives.
        fileBoxClient.get(
            FileBoxRequest(fontItem.fontUri)
        ).subscribeOn(Schedulers.io())
            .subscribe({ textEditorState ->
                when (textEditorState) {
                    is FileBoxResponse.Success -> {
                        // The Typeface is built from the local file path of the cached record, not
                        // from the remote URI.
                        val typeface = Typeface.createFromFile(textEditorState.record.originalFilePath)
                        emitter.onNext(FontDownloadResponse.Success(fontItem).apply {
                            this.typeface = typeface
                        })
                        emitter.onComplete()
                    }
                    is FileBoxResponse.Error -> emitError(textEditorState.throwable)
                    else -> {}
                }
            }, { throwable -> emitError(throwable) })
    }

    /**
     * Only http and https URIs pass, so canHandle is false for any other scheme.
     */
    private fun isValidUrl(fontItem: FontItem): Boolean {
        return URLUtil.isHttpsUrl(fontItem.fontUri) || URLUtil.isHttpUrl(fontItem.fontUri)
    }
}
