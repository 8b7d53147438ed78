/*
 * Forwards its arguments unchanged to StickerKeyboardDisplayer.showKeyboard and passes onHide as
 * onFragmentHide. A null fragment manager is passed on as it is, and what showKeyboard does with
 * it decides the outcome.
 */
package stickerkeyboard

import androidx.fragment.app.FragmentManager
import com.elvalia.sticker.StickerFrameLayout
import net.elvalia.stickerkeyboardlib.ui.StickerKeyboardDisplayer

/**
 * Opens the sticker keyboard (the sticker gallery) in [keyboardContainerId]; a picked sticker is
 * placed on [stickerViewContainer], and the keyboard opens the sticker market in
 * [marketContainerId]. [onHide] runs when the keyboard is hidden.
 */
fun openGallery(
    fragmentManager: FragmentManager?,
    stickerViewContainer: StickerFrameLayout,
    keyboardContainerId: Int,
    marketContainerId: Int,
    onHide: () -> Unit
) {
    StickerKeyboardDisplayer.showKeyboard(
        fragmentManager,
        stickerViewContainer,
        keyboardContainerId,
        marketContainerId,
        onFragmentHide = onHide
    )
}
