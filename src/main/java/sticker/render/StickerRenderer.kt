/*
 * Paints a text sticker in layers under the canvas motion matrix: first a background, then
 * optional shadow and stroke text, then the fill text, and finally a border and handle bitmaps
 * when the sticker is selected and not in preview. drawStickerPreview does the same for the
 * snapped form, using the snap transform, the snap rectangle and half the container width, and it
 * draws two snap buttons. Every text layer comes from getCachedLayout, keyed by the sticker's
 * state key plus a layer suffix, and is drawn through drawLayout under its own matrix.
 */
package sticker.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.graphics.withMatrix
import kotlin.math.absoluteValue

fun drawSticker(
    canvas: Canvas,
    sticker: TextSticker,
    isSelected: Boolean,
    topLeftBitmap: Bitmap?,
    topRightBitmap: Bitmap?,
    bottomLeftBitmap: Bitmap?,
    bottomRightBitmap: Bitmap?,
    rightButtonBitmap: Bitmap?,
    previewMode: Boolean,
    motionMatrix: Matrix
) {
    val bounds = sticker.textRect

    if (sticker.textWidth < 0f || sticker.text.isEmpty()) {
        return
    }

    // motionMatrix wraps everything; the background and border add sticker.transform, while the
    // text layers add contentMatrix instead.
    canvas.withMatrix(motionMatrix) {
        withMatrix(sticker.transform) {
            drawRoundRect(bounds, 5f, 5f, sticker.backgroundPaint)
        }

        val hasShadow =
            sticker.shadowAlpha > 0 && sticker.shadowRadius > 0f && sticker.shadowShaderData != null
        val contentMatrix = sticker.contentMatrix

        // Layers go shadow, then stroke, then fill, and later layers paint over earlier ones, so
        // the fill text stays on top.
        if (hasShadow) {
            drawLayout(
                getCachedLayout(
                    sticker.buildStateKey() + "_shadow",
                    sticker.text,
                    sticker.shadowTextPaint,
                    sticker.textWidth.toInt(),
                    sticker.alignment,
                    sticker.lineSpacing
                ),
                this,
                contentMatrix
            )
        }

        // Each layer appends its own suffix, because the same text drawn with a different paint
        // needs its own cached layout.
        if (sticker.strokeShaderData != null && sticker.strokeWidth > 0f) {
            drawLayout(
                getCachedLayout(
                    sticker.buildStateKey() + "_stroke",
                    sticker.text,
                    sticker.strokeTextPaint,
                    sticker.textWidth.toInt(),
                    sticker.alignment,
                    sticker.lineSpacing
                ),
                this,
                contentMatrix
            )
        }

        drawLayout(
            getCachedLayout(
                sticker.buildStateKey() + "_front",
                sticker.text,
                sticker.fillTextPaint,
                sticker.textWidth.toInt(),
                sticker.alignment,
                sticker.lineSpacing
            ),
            this,
            contentMatrix
        )

        if (isSelected && !previewMode) {
            withMatrix(sticker.transform) {
                // Dividing by the combined scale keeps the on-screen border at controlStrokeWidth:
                // with a value of 4, a transform scale of 2 and a motion scale of 1, the local
                // width is 2, which is drawn as 4 px.
                sticker.borderPaint.strokeWidth = sticker.actionButtonConfig.controlStrokeWidth /
                        (sticker.transform.getScale() * motionMatrix.getScale())
                drawRect(bounds, sticker.borderPaint)
            }

            // The handle bitmaps skip sticker.transform and are placed by their own matrices; each
            // bitmap must be non-null here, or the !! throws.
            val paint = sticker.tempPaint
            drawBitmap(topLeftBitmap!!, sticker.topLeftHandleMatrix, paint)
            drawBitmap(topRightBitmap!!, sticker.topRightHandleMatrix, paint)
            drawBitmap(bottomLeftBitmap!!, sticker.bottomLeftHandleMatrix, paint)
            drawBitmap(bottomRightBitmap!!, sticker.bottomRightHandleMatrix, paint)
            drawBitmap(rightButtonBitmap!!, sticker.rightHandleMatrix, paint)
        }
    }
}

/**
 * Unlike drawSticker, this function does not check for empty text or a negative width.
 */
fun drawStickerPreview(
    canvas: Canvas,
    sticker: TextSticker,
    isSelected: Boolean,
    snapCancelBitmap: Bitmap?,
    snapToNormalBitmap: Bitmap?,
    previewMode: Boolean,
    motionMatrix: Matrix
) {
    canvas.withMatrix(motionMatrix) {
        withMatrix(sticker.snapTransform) {
            drawRect(sticker.snapRect, sticker.bgGradientPaint)
        }

        val hasShadow =
            sticker.shadowAlpha > 0 && sticker.shadowRadius > 0f && sticker.shadowShaderData != null
        // Centered state keys keep these layouts apart from the normal ones, which wrap at
        // textWidth rather than at half the container width.
        val snapScaleMatrix = sticker.snapScaleMatrix

        if (hasShadow) {
            drawLayout(
                getCachedLayout(
                    sticker.buildStateKeyCentered() + "_shadow",
                    sticker.text,
                    sticker.shadowTextPaint,
                    sticker.getContainerHalfWidth().toInt(),
                    sticker.alignment,
                    sticker.lineSpacing
                ),
                this,
                snapScaleMatrix
            )
        }

        if (sticker.strokeShaderData != null && sticker.strokeWidth > 0f) {
            drawLayout(
                getCachedLayout(
                    sticker.buildStateKeyCentered() + "_stroke",
                    sticker.text,
                    sticker.strokeTextPaint,
                    sticker.getContainerHalfWidth().toInt(),
                    sticker.alignment,
                    sticker.lineSpacing
                ),
                this,
                snapScaleMatrix
            )
        }

        drawLayout(
            getCachedLayout(
                sticker.buildStateKeyCentered() + "_front",
                sticker.text,
                sticker.fillTextPaint,
                sticker.getContainerHalfWidth().toInt(),
                sticker.alignment,
                sticker.lineSpacing
            ),
            this,
            snapScaleMatrix
        )

        if (isSelected && !previewMode) {
            withMatrix(sticker.snapTransform) {
                // This is the same scale compensation as in drawSticker, but measured against
                // snapTransform.
                sticker.borderPaint.strokeWidth = sticker.actionButtonConfig.controlStrokeWidth /
                        (sticker.snapTransform.getScale() * motionMatrix.getScale())
                drawRect(sticker.snapRect, sticker.borderPaint)
            }

            val paint = sticker.tempPaint
            drawBitmap(snapCancelBitmap!!, sticker.snapCancelMatrix, paint)
            drawBitmap(snapToNormalBitmap!!, sticker.snapToNormalMatrix, paint)
        }
    }
}

/**
 * withMatrix saves and restores the canvas, so the matrix affects only this layout.
 */
fun drawLayout(layout: StaticLayout, canvas: Canvas, matrix: Matrix) {
    canvas.withMatrix(matrix) {
        layout.draw(this)
    }
}

// Layouts are cached by key; a negative width is used as its absolute value.
fun getCachedLayout(
    key: String,
    text: CharSequence,
    textPaint: TextPaint,
    width: Int,
    alignment: Layout.Alignment,
    lineSpacingMultiplier: Float
): StaticLayout {
    // A cache hit returns the stored layout and ignores every other argument, so the key must
    // change whenever the text, paint, width, alignment or spacing changes.
    val cache = LayoutCache.cache
    val cachedLayout = cache.get(key)
    if (cachedLayout == null) {
        // The layout gets no extra spacing, the given multiplier, and no font padding above the
        // first line or below the last.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width.absoluteValue)
            .setAlignment(alignment)
            .setLineSpacing(0f, lineSpacingMultiplier)
            .setIncludePad(false)
            .build()
        cache.put(key, layout)
        return layout
    }
    return cachedLayout
}

/**
 * This uses the same key as drawSticker's fill layer, so both share one cached layout.
 */
fun createFrontLayout(textModel: TextSticker): StaticLayout {
    return getCachedLayout(
        textModel.buildStateKey() + "_front",
        textModel.text,
        textModel.fillTextPaint,
        textModel.textWidth.toInt(),
        textModel.alignment,
        textModel.lineSpacing
    )
}
