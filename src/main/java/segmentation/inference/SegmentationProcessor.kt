/*
 * Runs one segmentation pass. It draws the input bitmap centred on black at the model's input
 * size, packs each pixel as three floats, runs the interpreter, and turns the per-pixel class
 * scores into a white-on-transparent mask. The mask is drawn back at the source size using the
 * inverse of the matrix that did the scaling, then blurred with a Gaussian kernel. segment closes
 * the interpreter before it returns.
 */
package segmentation.inference

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.elvalia.opencvlib.OpenCVLib
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min

class SegmentationProcessor(context: Context) {
  val segmenter = SegmentationInterpreter(context)

  inner class SegmentationResult(val bitmap: Bitmap)

  fun segment(bitmap: Bitmap): SegmentationResult {
    return with(segmenter) {
      val startTime = System.nanoTime()
      val scaledBitmap = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888)
      val scaledBitmapCanvas = Canvas(scaledBitmap)

      // fits the image into a 513 px square and centres it
      val scaleRatio = 513f / max(bitmap.width, bitmap.height).toFloat()
      // The centring offset is half the leftover space. E.g. a 1026x513 bitmap gives scaleRatio
      // 0.5 and a horizontal offset of 0, while its height scales to 256.5 for a vertical offset
      // of 128.25.
      val scaledWidth: Float =
        (513f - scaleRatio * bitmap.width.toFloat()) / 2f
      val scaledHeight: Float =
        (513f - scaleRatio * bitmap.height.toFloat()) / 2f

      // The matrix is shared and still holds the previous call's transform, so it is reset first.
      // preScale then postTranslate scales first and then applies the centring offset.
      transformMatrix.reset()
      transformMatrix.preScale(scaleRatio, scaleRatio)
      transformMatrix.postTranslate(scaledWidth, scaledHeight)

      // Fills the margins with opaque black, which packs as -1.0 in every channel.
      scaledBitmapCanvas.drawColor(Color.BLACK)
      scaledBitmapCanvas.drawBitmap(
        bitmap,
        transformMatrix,
        null
      )

      val byteBuffer = ByteBuffer.allocateDirect(inputBufferSize)
      // ByteBuffer defaults to big-endian, so native order is set before the floats are written.
      byteBuffer.order(ByteOrder.nativeOrder())

      val pixels = IntArray(inputWidth * inputHeight)
      // getPixels returns row-major ARGB ints, so the buffer is filled row by row.
      scaledBitmap.getPixels(pixels, 0, scaledBitmap.width, 0, 0, scaledBitmap.width, scaledBitmap.height)

      for (pixel in pixels) {
        val r = (pixel shr 16) and 0xFF
        val g = (pixel shr 8) and 0xFF
        val b = pixel and 0xFF

        // Maps 0..255 to -1.0..0.9921875 (255/128 - 1); alpha is dropped.
        byteBuffer.putFloat((r / 128.0f) - 1.0f)
        byteBuffer.putFloat((g / 128.0f) - 1.0f)
        byteBuffer.putFloat((b / 128.0f) - 1.0f)
      }

      val preprocessTime = (System.nanoTime() - startTime) / 1000000

      val inferenceStartTime = System.nanoTime()
      // The output array is shaped [1][outputWidth][outputHeight][numClasses] to match the output
      // tensor shape read by the interpreter class.
      val result = Array(1) { Array(outputWidth) { Array(outputHeight) { FloatArray(numClasses) } } }
      interpreter?.run(byteBuffer, result)
      val inferenceTime = (System.nanoTime() - inferenceStartTime) / 1000000

      val postprocessStartTime = System.nanoTime()
      val outputCategoryMask = result[0]
      val outputBitmap = convert2dIntArrayIntoMaskBitmap(outputCategoryMask)
      val postprocessTime = (System.nanoTime() - postprocessStartTime) / 1000000

      // ALPHA_8 keeps only alpha, so white mask pixels become opaque and transparent ones stay
      // empty.
      val finalMaskBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
      val canvas = Canvas(finalMaskBitmap)

      val invertMatrix = Matrix()
      // The inverse undoes the scale and offset, placing the model-sized mask over the original
      // bitmap's area.
      transformMatrix.invert(invertMatrix)

      canvas.drawBitmap(outputBitmap, invertMatrix, null)

      // Converts a 9 px radius in model space to source pixels. E.g. scaleRatio 0.5 gives 18,
      // which is made odd as 19 and then capped at 25.
      val mappedRadius = invertMatrix.mapRadius(9f).toInt()

      val width = if (mappedRadius % 2 == 0) mappedRadius + 1 else mappedRadius

      val blurStartTime = System.nanoTime()
      OpenCVLib.gaussBlur(
        finalMaskBitmap,
        min(25, width), // caps the blur kernel size at 25
        0
      )
      val blurTime = (System.nanoTime() - blurStartTime) / 1000000

      interpreter?.close()

      SegmentationResult(finalMaskBitmap)
    }
  }

  /**
   * For each cell, picks the class with the highest score and paints class 1 white and every other
   * class transparent. max starts at 0, so a cell whose scores are all zero or negative stays
   * class 0.
   */
  private fun convert2dIntArrayIntoMaskBitmap(categoryMask: Array<Array<FloatArray>>): Bitmap {
    val xSize = categoryMask.size
    val ySize = categoryMask[0].size
    val finalMaskBitmap = Bitmap.createBitmap(xSize, ySize, Bitmap.Config.ARGB_8888)
    val colorArray = IntArray(xSize * ySize)

    for (x in 0 until xSize) {
      for (y in 0 until ySize) {
        var maxIndex = 0
        var max = 0f
        categoryMask[x][y].forEachIndexed { index, value ->
          if (value > max) {
            max = value
            maxIndex = index
          }
        }

        colorArray[x * ySize + y] = when (maxIndex) {
          1 -> Color.WHITE
          else -> Color.TRANSPARENT
        }
      }
    }

    finalMaskBitmap.setPixels(colorArray, 0, xSize, 0, 0, xSize, ySize)
    return finalMaskBitmap
  }
}
