/*
 * Raises the reported decorate view above its siblings each time the canvas reports a text or
 * sticker selection.
 */
package net.elvalia.stickerkeyboardlib.util

import com.elvalia.canvastext.DecorateView

/**
 * Brings the sticker the user touches in front of the others on its layout.
 */
class StickerSelectedListener : DecorateView.TextAndStickerSelectedListener {

    override fun onTextAndStickerSelected(decorateView: DecorateView) {
        decorateView.bringToFront()
    }
}
