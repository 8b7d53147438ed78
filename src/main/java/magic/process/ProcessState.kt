package magic.process

import com.elvalia.fentenix.magiclibdata.data.model.MagicItem

/**
 * UI state of a processing request; every state carries whether the progress dialog is visible.
 */
sealed class ProcessState(open val isDialogShowing: Boolean) {
    /**
     * Uploading has not done yet.
     */
    data class Started(val magicItem: MagicItem, override val isDialogShowing: Boolean) :
        ProcessState(isDialogShowing = isDialogShowing)

    /**
     * We have a result for upload.
     */
    data class Ready(
        val magicItem: MagicItem,
        override val isDialogShowing: Boolean,
        val magicCachedFilePath: String?,
        val uid: String,
        val isFromCache: Boolean
    ) : ProcessState(isDialogShowing = isDialogShowing)

    /**
     * Magic item does not need upload
     */
    data class NoNeed(override val isDialogShowing: Boolean) :
        ProcessState(isDialogShowing = isDialogShowing)

    /**
     * Upload has failed
     */
    data class Error(
        val magicItem: MagicItem,
        override val isDialogShowing: Boolean,
        val error: Throwable
    ) : ProcessState(isDialogShowing = isDialogShowing)
}
