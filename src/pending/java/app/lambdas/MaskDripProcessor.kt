/*
 * Builds cache paths for drip masks, starts mask processing as a stream and measures a bitmap's
 * segmentation border. requestMaskProcessing wraps a MaskProcessingSource in an observable,
 * attaches the background and main schedulers, and subscribes a LambdaObserver whose results go to
 * MaskResultLambda while errors go to the default error consumer.
 */
package app.lambdas

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import com.elvalia.opencvlib.OpenCVLib
import internalfunctions.DefaultFunctions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import schedulers.WorkSchedulers
import uischedulers.UiSchedulers

// Drip mask file paths, mask processing requests and mask bounds.
class MaskDripProcessor(val context: Application) {

    val maskSubject = io.reactivex.subjects.a_2<MaskResult>()
    var maskObserver: LambdaObserver<MaskResult>? = null

    /**
     * Example: fileName "a" gives <cacheDir>/mask_drip/a.png; pass the name without an extension
     * or it ends up doubled.
     */
    fun buildMaskFilePath(fileName: String): String {
        val cacheDir = context.cacheDir.path
        val separator = File.separator
        return cacheDir + separator + "mask_drip" + separator + fileName + ".png"
    }

    fun requestMaskProcessing(maskBitmapFileKey: String, bitmap: Bitmap?) {
        val source = MaskProcessingSource(bitmap, this, maskBitmapFileKey)
        val stream = ObservableCreate(source).o(WorkSchedulers.background).k(UiSchedulers.main())
        val resultLambda = MaskResultLambda(this, 0)
        val bridge = ConsumerBridge(resultLambda, 0)
        val errorHandler = DefaultFunctions.errorConsumer
        val observer = LambdaObserver<MaskResult>(bridge, errorHandler)
        stream.d(observer)
        // Each call replaces maskObserver, so it refers only to the latest subscription.
        maskObserver = observer
    }

    companion object {
        // Bounds of the segmentation border polygon given as x,y pairs; empty when there is no border.
        @JvmStatic
        fun computeMaskBounds(bitmap: Bitmap): RectF {
            val borderPoints = OpenCVLib.getSegmentationBorder(bitmap)
            val rectF = RectF()
            // The array holds x then y for each point; example: [0,0, 10,0, 10,5] moves to (0,0),
            // draws to (10,0) and (10,5), closes, and gives left 0, top 0, right 10, bottom 5.
            if (borderPoints != null && borderPoints.size >= 2) {
                val path = Path()
                path.moveTo(borderPoints[0].toFloat(), borderPoints[1].toFloat())
                // Starting at index 2 in steps of 2 visits the x of each remaining pair; with a
                // single pair the progression is empty and the loop is skipped.
                val xCoord = (2 until borderPoints.size) step 2
                var col = xCoord.first
                val yCoord = xCoord.last
                val zCoord = xCoord.step
                if ((zCoord > 0 && col <= yCoord) ||
                    (zCoord < 0 && yCoord <= col)
                ) {
                    while (true) {
                        path.lineTo(
                            borderPoints[col].toFloat(),
                            borderPoints[col + 1].toFloat(),
                        )
                        // Stops after drawing to the progression's last index, the last even index
                        // reached below the array size.
                        if (col == yCoord) break
                        col += zCoord
                    }
                }
                path.close()
                // With exact set to false the bounds come from the path's points, which for
                // straight segments are the corners themselves.
                path.computeBounds(rectF, false)
            }
            return rectF
        }
    }
}
