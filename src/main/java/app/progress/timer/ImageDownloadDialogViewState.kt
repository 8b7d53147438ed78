/*
 * Pairs the item being downloaded with its progress state. toString prints both fields by name.
 */
package app.progress.timer

import com.elvalia.fentenix.magiclibdata.data.model.MagicItem

data class ImageDownloadDialogViewState(
    val magicItem: MagicItem?,
    val imageDownloadProgressState: ImageDownloadProgressState
) {
    override fun toString(): String {
        return "ImageDownloadDialogViewState(magicItem=$magicItem, imageDownloadProgressState=$imageDownloadProgressState)"
    }
}
