/*
 * Models one download outcome for a MagicItem: a success with an optional bitmap and uid, or a
 * failure with its error.
 */
package com.elvalia.fentenix.downloader.client

import android.graphics.Bitmap
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem

/**
 * Being sealed, a when over Success and Failure needs no else branch.
 */
sealed class DownloadResult(
    open val magicItem: MagicItem
) {

    class Success(
        override val magicItem: MagicItem, val bitmap: Bitmap?, val uid: String
    ) : DownloadResult(magicItem)

    class Failure(
        override val magicItem: MagicItem, val error: Throwable
    ) : DownloadResult(magicItem)

}
