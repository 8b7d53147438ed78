/*
 * Extensions for a StickerFrameLayout: one reports whether any child is a StickerView, the other
 * installs a hierarchy listener that, whenever a StickerView with a bitmap is added, shifts that
 * sticker's canvas matrix by a random horizontal amount and by -300 on the y axis.
 */
package com.elvalia.imagestickerlib

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView
import java.util.Random
import kotlin.math.abs

fun StickerFrameLayout.hasAnyStickers() = this.children.filter { it is StickerView }.toList().isNotEmpty()

/**
 * Any hierarchy listener set earlier on this layout is replaced, since a ViewGroup holds only one.
 */
fun StickerFrameLayout.installStickerPlacement() {
    this.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            (child as? StickerView)?.let { childStickerView ->
                childStickerView.stickerBitmap?.let { stickerView ->
                    val matrix = Random()

                    // Random horizontal offset around the centred position, then lift the sticker up
                    var left = (stickerView.width - width) / 2

                    // The span is the full width difference, so left ends up in a symmetric range:
                    // bitmap 100 and layout 500 give left -200 and span 400, and nextInt(401) puts
                    // left in -200..200. Equal widths give span 0, and nextInt(1) then always
                    // returns 0.
                    val type = abs(((width - stickerView.width) / 2) - left)
                    left += matrix.nextInt(type + 1)

                    childStickerView.data.canvasMatrix.postTranslate(left.toFloat(), -300f)
                }
            }
        }

        // Removing a sticker needs no placement work, so this is empty.
        override fun onChildViewRemoved(parent: View?, child: View?) {

        }
    })
}
