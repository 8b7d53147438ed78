/*
 * Sealed set of states for one MagicItem download: Error keeps the failure, Ready the cached path
 * and uid, and every state passes its dialog flag to the shared constructor.
 */
package com.elvalia.fentenix.downloader.client

import com.elvalia.fentenix.magiclibdata.data.model.MagicItem

sealed class MagicDownloadState(open val isDialogShowing: Boolean) {
    data class Error(val magicItem: MagicItem, override val isDialogShowing: Boolean, val error: Throwable) : MagicDownloadState(isDialogShowing)
    data class Started(val magicItem: MagicItem, override val isDialogShowing: Boolean) : MagicDownloadState(isDialogShowing)
    data class Ready(val magicItem: MagicItem, override val isDialogShowing: Boolean, val magicCachedFilePath: String?, val uid: String, val isFromCache: Boolean) :
        MagicDownloadState(isDialogShowing)

    /**
     * NoNeed is the only state that carries no MagicItem.
     */
    data class NoNeed(override val isDialogShowing: Boolean) : MagicDownloadState(isDialogShowing)
}
