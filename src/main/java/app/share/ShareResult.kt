/*
 * Bundles a share item with its outcome status and an error message.
 */
package app.share

import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus

data class ShareResult(
    val shareStatus: ShareStatus,
    val shareItem: ShareItem,
    val errorMessage: String
)
