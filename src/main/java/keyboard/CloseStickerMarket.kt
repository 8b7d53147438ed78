package keyboard

import androidx.fragment.app.Fragment
import net.elvalia.stickerkeyboardlib.ui.StickerKeyboardDisplayer

/**
 * Hides the sticker keyboard shown in [fragment]'s own fragments; true when one was hidden.
 */
fun CloseStickerMarket(fragment: Fragment): Boolean =
    StickerKeyboardDisplayer.hideKeyboardIfShown(fragment.childFragmentManager)
