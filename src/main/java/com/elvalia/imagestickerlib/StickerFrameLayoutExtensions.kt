/*
 * Holds a predicate that matches views that are sticker views.
 */
package com.elvalia.imagestickerlib

import android.view.View
import com.elvalia.sticker.StickerView

private val hasAnyStickersPredicate: (View) -> Boolean = { it is StickerView }
