package com.elvalia.fontslib.downloader.remote

import android.content.Context
import android.graphics.Typeface
import android.webkit.URLUtil
import cn.n_2
import cn.o_2
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.filebox.core.TextEditorState
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import fontdownload.FontDownloader
import pn.a_2

/**
 * Handles only fonts whose fontUri is an http or https URL, fetching them through a file cache and
 * building the typeface from the cached file.
 */
class RemoteFontDownloader(context: Context) : FontDownloader {

    private val fileBoxClient = FileCacheFactory.create(
        context = context,
        cacheConfig = FileBoxConfig.createDefault()
    )

    override fun canHandle(fontItem: FontItem): Boolean {
        return isValidUrl(fontItem)
    }

    /**
     * Emits Loading first, then exactly one Success or Error, then completes; the work is
     * subscribed on the a_2.c() scheduler.
     */
    override fun downloadFont(fontItem: FontItem): n_2<FontDownloadResponse> {
        return n_2.t<FontDownloadResponse> { emitter ->
            emitFontDownload(fontItem, emitter)
        }.m0(a_2.c())
    }

    private fun emitFontDownload(
        fontItem: FontItem,
        emitter: o_2<FontDownloadResponse>,
    ) {
        emitter.e(FontDownloadResponse.Loading(fontItem))

        // States other than Completed and Error emit nothing, so the stream stays open until one
        // of those two arrives.
        fileBoxClient.get(
            FileBoxRequest(fontItem.fontUri)
        ).B(a_2.c())
            .w { textEditorState ->
                when (textEditorState) {
                    is TextEditorState.Completed -> {
                        // Reads from the cached file path, so a later request for the same URI can
                        // reuse the file without downloading again.
                        val typeface = Typeface.createFromFile(textEditorState.record.filePath)
                        emitter.e(FontDownloadResponse.Success(fontItem).apply {
                            this.typeface = typeface
                        })
                        emitter.b()
                    }
                    is TextEditorState.Error -> {
                        // Code 111 marks a file cache failure; the message joins the two parts
                        // with no separator between them.
                        emitter.e(
                            FontDownloadResponse.Error(
                                fontItem = fontItem,
                                fontDownloadError = FontDownloadError(
                                    code = 111,
                                    message = "FontId : ${fontItem.fontId}" + "Error Message : ${textEditorState.throwable.message}",
                                )
                            )
                        )
                        emitter.b()
                    }
                }
            }
    }

    /**
     * Both schemes are accepted, so plain http URLs go through this downloader too.
     */
    private fun isValidUrl(fontItem: FontItem): Boolean {
        return URLUtil.isHttpsUrl(fontItem.fontUri) || URLUtil.isHttpUrl(fontItem.fontUri)
    }
}
