/*
 * Draw callback that draws the scope's content first, then draws the bitmap currently held in
 * layerRef on top, shifted by offset and using the color filter layer.
 */
package androidx.compose.foundation

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import callbacks.UnaryCallback
import drawing.DrawScope
import drawing.DrawingKt
import geometry.Offset
import kotlin.jvm.internal.Ref

/**
 * Draws the content, then the image held by [layerRef] shifted by [offset].
 */
class TranslatedDrawAction(
    val offset: Offset,
    val layerRef: Ref.ObjectRef<*>,
    val size: Long,
    val layer: ColorFilter
) : UnaryCallback {

    override fun invoke(argument: Any?): Any? {
        val layerRef = this.layerRef
        val size = this.size
        val layer = this.layer
        // The argument must be a DrawScope, otherwise the cast throws ClassCastException before
        // anything is drawn.
        val drawScope = argument as DrawScope
        drawScope.drawContent()
        val offset = this.offset
        val transform = drawScope.drawContext.transform
        val dx = offset.x
        val dy = offset.y
        transform.translate(dx, dy)
        try {
            // layerRef.element is read at draw time, so whichever bitmap the ref holds now is
            // drawn; a non-ImageBitmap value throws.
            DrawingKt.drawLayer(
                drawScope,
                layerRef.element as ImageBitmap,
                0L,
                size,
                0L,
                0L,
                0.0f,
                null,
                layer,
                0,
                0,
                890
            )
        } finally {
            // Running in finally undoes the shift even if drawLayer throws, so later drawing in
            // this scope is not offset.
            drawScope.drawContext.transform.translate(-dx, -dy)
        }
        return Unit
    }
}
