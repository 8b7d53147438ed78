/*
 * Renders the collage view's current layout into a new bitmap whose size depends on available
 * memory, then saves it as a JPEG and returns where it went. The canvas matrix first maps view
 * units to output pixels by scaleFactor. The background, the layout's items and the
 * sticker-container overlays are then drawn in that order, and items and overlays each get their
 * own save layer. Items draw through the collage view's scale and offset, while stickers and texts
 * use their own matrices. Below Android Q the image is written to a file path, and from Q on it
 * goes through MediaStore.
 */
package app.common

import android.app.ActivityManager
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.ViewGroup
import app.icons.VectorIcon
import app.imageload.BitmapUtils
import app.media.uri.UriPathResolver
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.collagelib.R
import com.elvalia.sticker.StickerView
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import kotlin.math.sqrt

class CollageBitmapExporter(
    @JvmField val collage: CollageEditFragment,
) : Callable<String?> {

    override fun call(): String? {
        val collageView = collage.collageView!!
        val layoutPlaceholder: ViewGroup = collage.binding.stickerViewContainer
        val context = collageView.context
        val activityManager = context.getSystemService("activity") as ActivityManager?
        val divisor = if (activityManager != null && activityManager.isLowRamDevice) 120f else 12f
        val availableMemory = BitmapUtils.availableMemory(context)
        // The ceiling is the square root of memory over divisor: 75,000,000 / 12 = 6,250,000,
        // whose root 2500 meets the cap, while 75,000,000 / 120 gives 790.
        val ceilingDivisor = sqrt((availableMemory / divisor).toDouble()).toInt()
        // A ceiling of zero or below falls back to 2500 instead of a memory-based limit.
        val maxBitmapSize = if (ceilingDivisor > 0) minOf(ceilingDivisor.toFloat(), 2500f).toInt() else 2500

        val viewSize = collageView.viewSize
        val viewSizeF = viewSize.toFloat()
        // The base size is the collage's aspect ratio applied to the view size, in view units.
        val baseWidth = (collageView.ratioX * viewSizeF).toInt()
        val baseHeight = (collageView.ratioY * viewSizeF).toInt()

        // The longer side is scaled to exactly maxBitmapSize, up or down: a 1000x750 base with a
        // 2500 limit gives scaleFactor 2.5 and a 2500x1875 output.
        val scaleFactor = maxBitmapSize.toFloat() / maxOf(baseWidth, baseHeight)
        val outputWidth = (baseWidth * scaleFactor).toInt()
        val outputHeight = (baseHeight * scaleFactor).toInt()

        // If truncation leaves a side at zero, that side uses the base size.
        val widthInt = if (outputWidth > 0) outputWidth else baseWidth
        val heightInt = if (outputHeight > 0) outputHeight else baseHeight
        val result = Bitmap.createBitmap(widthInt, heightInt, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Only the layout at currentCollageIndex is exported.
        val selectableItems = collageView.collages[collageView.currentCollageIndex]
        val matrix = Matrix()
        matrix.reset()
        // With this pre-scale, later drawing can use base coordinates and still land on output
        // pixels.
        matrix.preScale(scaleFactor, scaleFactor)
        canvas.setMatrix(matrix)

        // Draw background pattern
        if (collageView.backgroundMode == 0) {
            canvas.drawRect(0f, 0f, baseWidth.toFloat(), baseHeight.toFloat(), collageView.patternPaint)
        }

        // Draw blur background if applicable
        val backgroundMode = collageView.backgroundMode
        if (backgroundMode == 1 || backgroundMode == 2) {
            // These rects belong to the collage view, so mode 2 rewrites them in place, and the
            // array must hold at least blurSplitCount entries.
            var splitRects = collageView.blurSplitRects
            if (backgroundMode == 2) {
                val blurSplitCount = collageView.blurSplitCount
                val divisor2 = (blurSplitCount + 1).toFloat()
                // Each nested rect is inset by one more step of a quarter of the size over count
                // plus one: width 1000 with 3 splits gives insets of 62.5, 125 and 187.5 per side.
                val insetX = baseWidth.toFloat() / 4.0f / divisor2
                val insetY = baseHeight.toFloat() / 4.0f / divisor2
                for (i in 0 until blurSplitCount) {
                    val blurBitmap = splitRects[i]
                    val multiplier = (i + 1).toFloat()
                    blurBitmap.set(insetX * multiplier, insetY * multiplier, baseWidth.toFloat() - insetX * multiplier, baseHeight.toFloat() - insetY * multiplier)
                }
            }
            val srcRect = RectF(0f, 0f, baseWidth.toFloat(), baseHeight.toFloat())
            val blurBmp = collageView.blurBitmap
            val blurBitmapPaint = collageView.bitmapPaint
            val sourceRect = collageView.sourceRect
            if (blurBmp != null && !blurBmp.isRecycled) {
                // The blurred bitmap is first stretched over the whole base area, and this is
                // skipped when it is missing or recycled.
                canvas.drawBitmap(blurBmp, sourceRect, srcRect, blurBitmapPaint)
            }
            if (backgroundMode == 2) {
                val blurSplitCount = collageView.blurSplitCount
                for (i in 0 until blurSplitCount) {
                    val blurBmp = collageView.blurBitmap
                    if (blurBmp != null && !blurBmp.isRecycled) {
                        // Mode 2 then draws the same source into each smaller rect, innermost
                        // last, so the copies stack inward.
                        canvas.drawBitmap(blurBmp, sourceRect, splitRects[i], blurBitmapPaint)
                    }
                }
            }
        }

        // Scale collage items
        val collageScale = collageView.collageScale
        // Points are first shifted by the view's offset, then scaled by scaleFactor, then by
        // collageScale around the output centre, because preTranslate runs before and postScale
        // after the existing scale.
        matrix.postScale(collageScale, collageScale, widthInt / 2.0f, heightInt / 2.0f)
        matrix.preTranslate(-collageView.offsetX.toFloat(), -collageView.offsetY.toFloat())
        canvas.setMatrix(matrix)
        // Items draw into an offscreen layer whose bounds come from the view size, height,
        // collageScale and offset. Its count is passed to each item, and restoring it composites
        // the layer back.
        var saveLayerCount = canvas.saveLayer(-viewSize.toFloat() / collageScale, -collageView.viewHeight.toFloat() / collageScale, viewSizeF / collageScale + collageView.offsetX, collageView.viewHeight / collageScale + collageView.offsetY, null, 31)

        // Draw collage selectable items
        val items = selectableItems.items
        for (i in items.indices) {
            var selected = false
            // Only the item at selectedIndex is marked selected, and an index outside the list
            // marks none.
            if (i == selectableItems.selectedIndex) {
                selected = true
            }
            // The free layout (editor mode, as the view draws it) draws overlays without selection
            // state; otherwise drawImage gets the selection and whether this is the only item.
            if (CollageEditFragment.editorMode) {
                val defaultLineSpacingMultiplier = VectorIcon.strokeColor
                var offset = VectorIcon.strokeWidth
                val showHandles = collageView.showHandles
                // Editor mode uses the VectorIcon stroke values and the view's showHandles flag,
                // which FilterCheckListener toggles.
                selectableItems.items[i].drawPixelPerfect(canvas, false, false, defaultLineSpacingMultiplier, offset.toInt(), showHandles)
            } else {
                // The last argument is true only when the layout holds exactly one item.
                selectableItems.items[i].drawCompactImage(canvas, widthInt, heightInt, saveLayerCount, selected, true, selectableItems.items.size == 1)
            }
        }
        canvas.restoreToCount(saveLayerCount)
        // A fresh layer lets stickers and texts composite over the finished items as their own
        // group.
        saveLayerCount = canvas.saveLayer(-viewSize.toFloat() / collageScale, -collageView.viewHeight.toFloat() / collageScale, viewSizeF / collageScale + collageView.offsetX, collageView.viewHeight / collageScale + collageView.offsetY, null, 31)

        // Draw stickers and texts
        val childCount = layoutPlaceholder.childCount
        for (i in 0 until childCount) {
            val tempMatrix = Matrix()
            val child = layoutPlaceholder.getChildAt(i)
            if (child is StickerView) {
                val stickerView = child
                val stickerData = stickerView.stickerData
                // The sticker's canvasMatrix applies first, then the offset and scaleFactor;
                // collageScale is left out, so overlays keep their on-screen placement.
                tempMatrix.set(stickerData.canvasMatrix)
                tempMatrix.postTranslate(-collageView.offsetX.toFloat(), -collageView.offsetY.toFloat())
                tempMatrix.postScale(scaleFactor, scaleFactor)
                canvas.setMatrix(tempMatrix)
                val stickerDataBitmap = stickerView.stickerBitmap
                if (stickerDataBitmap != null && !stickerDataBitmap.isRecycled) {
                    canvas.drawBitmap(stickerView.stickerBitmap, stickerData.xPos, stickerData.yPos, stickerView.stickerPaint)
                }
            } else if (child is CanvasTextView) {
                val textData = child.textData
                if (!textData.snapMode) {
                    // Snap-mode text ignores its canvasMatrix and starts from identity.
                    tempMatrix.set(textData.canvasMatrix)
                }
                tempMatrix.postTranslate(-collageView.offsetX.toFloat(), -collageView.offsetY.toFloat())
                tempMatrix.postScale(scaleFactor, scaleFactor)
                canvas.setMatrix(tempMatrix)
                if (textData.snapMode) {
                    val rectF = RectF()
                    val rect = Rect()
                    CanvasTextView.setRectSnap(textData, rectF, viewSize + 1)
                    val measuredTextWidth = CanvasTextView.getTextWidth(textData, rect, textData.message)
                    // Snap text is centred across viewSize: a width of 1000 and a measured 400
                    // give x = 300.
                    val offsetX = ((viewSize - measuredTextWidth) / 2).toFloat()
                    // The baseline is the band top plus padding plus one line height, raised by
                    // the descent so descenders stay inside the band.
                    val yPos = rectF.top + CanvasTextView.getSnapPadding(textData) + CanvasTextView.getSnapLineHeight(textData) - textData.textPaint.descent()
                    canvas.drawRect(rectF, CanvasTextView.snapBackgroundPaint)
                    CanvasTextView.drawTextData(canvas, textData.message, offsetX, yPos, textData.textPaint, textData, rect, null, null)
                } else {
                    // Non-snap mode text drawing
                    val bgRect = Rect()
                    // Each text gets a new anti-aliased paint in its background colour, and
                    // setBgRect fills the rects used to draw that background.
                    val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    bgPaint.color = textData.backgroundColorFinal
                    val bgDrawArea = RectF()
                    val textRect = Rect()
                    CanvasTextView.setBgRect(textData, bgDrawArea, bgRect, textRect, viewSizeF)
                    CanvasTextView.drawTextData(canvas, textData.message, textData.xPos, textData.yPos, textData.textPaint, textData, bgRect, bgDrawArea, bgPaint)
                }
            }
        }
        canvas.restoreToCount(saveLayerCount)
        
        // Save bitmap
        var outputPath: String? = null
        // Before Q the file goes under the external storage directory plus the app's directory
        // string, named by the current milliseconds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                val removeExtra = System.currentTimeMillis().toString()
                val sb = StringBuilder()
                sb.append(Environment.getExternalStorageDirectory().toString())
                sb.append(collage.getString(R.string.directory))
                sb.append(removeExtra)
                sb.append(".jpg")
                // The path is assigned before writing, so it is returned even when the write
                // throws and only a stack trace is printed.
                outputPath = sb.toString()
                val outputFile = File(outputPath)
                if (outputFile.parentFile != null) {
                    outputFile.parentFile.mkdirs()
                }
                val outputStream = FileOutputStream(outputFile)
                // Quality 100 is the highest JPEG quality.
                result.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val contentValues = ContentValues()
            // From Q a MediaStore row in Pictures is named by the current milliseconds, and the
            // path resolved from its uri may be null.
            contentValues.put("_display_name", System.currentTimeMillis())
            contentValues.put("mime_type", "image/jpeg")
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES)
            val outputUri = collage.requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            outputPath = UriPathResolver.getPathFromUri(collage.activity!!.applicationContext, outputUri)
            try {
                // If insert returned a null uri, this throws inside the try, so the failure is
                // only printed and the resolved path is still returned.
                val outputStream = collage.requireActivity().contentResolver.openOutputStream(outputUri!!)!!
                result.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return outputPath
    }
}
