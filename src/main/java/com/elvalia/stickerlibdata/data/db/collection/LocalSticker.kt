/*
 * Sticker that has a remote URL and an optional local file path.
 */
package com.elvalia.stickerlibdata.data.db.collection

import com.elvalia.stickerlibdata.data.Sticker

data class LocalSticker(
    var stickerUrl: String = "",
    var filePath: String? = ""
) : Sticker()
