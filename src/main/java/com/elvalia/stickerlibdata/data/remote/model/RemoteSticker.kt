/*
 * A sticker model that holds the URL of a remotely served sticker.
 */
package com.elvalia.stickerlibdata.data.remote.model

import com.elvalia.stickerlibdata.data.Sticker

data class RemoteSticker(
    var stickerUrl: String

) : Sticker()
