/*
 * Builds a preview item for a filter whose preview image sits at an http or https URL. canProvide
 * checks the URL. createPreview downloads the file through FileBox, decodes it with BitmapFactory
 * and passes the bitmap to FilteredImageSaver under the filter id, then emits the resulting Uri.
 * The download subscription and the save subscription are nested, and one cancel hook disposes
 * both.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil
import app.filter.FilteredImageSaver
import cn.t_2
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import previewdata.FilterPreviewItem
import rxutils.disposeIfNotDisposed

internal class UrlFilterPreviewDataProvider(

    private val fileBox: FileBox,
    private val previewFileCache: FilteredImageSaver

) : PreviewDataProvider {

    /**
     * Only http and https schemes return true, so a file or content URI is refused here even
     * though createPreview itself checks only for null or empty.
     */
    override fun canProvide(baseFilterModel: BaseFilterModel): Boolean {
        return isValidPreviewUrl(baseFilterModel)
    }

    override fun createPreview(
        bitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): t_2<FilterPreviewItem> {

        // The Single emits once, with Uri.EMPTY when there is no URL, no downloaded file or a
        // download or save error.
        return t_2.c<FilterPreviewItem> { emitter ->

            if (baseFilterModel.filterPreviewUrl.isNullOrEmpty()) {
                // This early return guards the `!!` below, since createPreview can be reached
                // without canProvide having been asked.
                emitter.onSuccess(FilterPreviewItem(baseFilterModel.filterId, Uri.EMPTY))
                return@c
            }

            //get preview bitmap
            var savePreviewDisposable: Disposable? = null
            val previewDisposable = fileBox
                .get(FileBoxRequest(baseFilterModel.filterPreviewUrl!!))
                .j { it is FileBoxResponse.Complete || it is FileBoxResponse.Error }
                .A(Schedulers.c())
                .subscribe(
                    { previewDownloadResult ->

                        val filePath = previewDownloadResult.record.filePath
                        // An empty path means no stored file to decode, so the item ends with
                        // Uri.EMPTY and the cache is never called.
                        if (filePath.isEmpty()) {
                            emitter.onSuccess(FilterPreviewItem(baseFilterModel.filterId, Uri.EMPTY))
                            return@subscribe
                        }

                        // decodeFile gives null when the file cannot be decoded, and that null is
                        // passed on to createSaveSingle as it is.
                        val previewBitmap = BitmapFactory.decodeFile(filePath)

                        //save preview bitmap to cache
                        savePreviewDisposable = previewFileCache
                            .createSaveSingle(baseFilterModel.filterId, previewBitmap)
                            .s(Schedulers.c())
                            .subscribe(
                                { previewFileSaveResult ->
                                    emitter.onSuccess(
                                        FilterPreviewItem(
                                            baseFilterModel.filterId,
                                            previewFileSaveResult
                                        )
                                    )
                                },
                                { filterError ->
                                    //file save error
                                    emitter.onSuccess(FilterPreviewItem(baseFilterModel.filterId, Uri.EMPTY))
                                }
                            )

                    },
                    { filterError ->
                        //file download error
                        emitter.onSuccess(FilterPreviewItem(baseFilterModel.filterId, Uri.EMPTY))
                    }
                )

            // The lambda reads savePreviewDisposable when it runs, not when it is registered, so a
            // save that started after this line is still disposed on cancel.
            emitter.setCancellable {
                disposeIfNotDisposed(savePreviewDisposable)
                disposeIfNotDisposed(previewDisposable)
            }
        }
    }

    /**
     * Both tests read the same property: a null or empty URL fails the first, and any scheme other
     * than http or https fails the second.
     */
    private fun isValidPreviewUrl(baseFilterModel: BaseFilterModel): Boolean {
        return !baseFilterModel.filterPreviewUrl.isNullOrEmpty() &&
                (URLUtil.isHttpUrl(baseFilterModel.filterPreviewUrl) || URLUtil.isHttpsUrl(
                    baseFilterModel.filterPreviewUrl
                ))
    }
}
