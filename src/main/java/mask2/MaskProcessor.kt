/*
 * Keeps an Application for cache paths and holds a mask-state subject and a bitmap subscription
 * slot. It builds per-photo PNG paths under a cache subfolder. It also measures a mask: OpenCVLib
 * supplies the mask's border as a flat number array, which is traced into a closed Path whose
 * bounding box is returned.
 */
package mask2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.BehaviorSubject
import java.io.File

class MaskProcessor(val application: Application) {

    val resultSubject = BehaviorSubject.create<MaskState>()
    var subscription: LambdaObserver<Bitmap>? = null

    /**
     * For photoId "p1" the result is the cache directory path followed by
     * mask_image_poster/p1.png; nothing here creates the folder or the file.
     */
    fun buildMaskPath(photoId: String): String {
        return application.cacheDir.path +
                File.separator +
                "mask_image_poster" +
                File.separator +
                "$photoId.png"
    }

    companion object {
        fun computeMaskBounds(maskBitmap: Bitmap): RectF {
            val maskRect = RectF()
            val maskPolygon = OpenCVLib.getSegmentationBorder(maskBitmap)
            val maskPath = Path()

            maskPolygon?.let {
                // A null result, or at most one x,y pair, returns the all-zero RectF, since one
                // point cannot form an outline.
                if (it.isEmpty() || it.size <= 2) {
                    return maskRect
                }

                maskPath.moveTo(maskPolygon[0].toFloat(), maskPolygon[1].toFloat())
                // Border points are stored as consecutive x, y pairs
                for (i in 2 until maskPolygon.size step 2) {
                    maskPath.lineTo(maskPolygon[i].toFloat(), maskPolygon[i + 1].toFloat())
                }
                maskPath.close()
                // With exact false the bounds come from the path's points, which for straight line
                // segments are the same as the drawn edges.
                maskPath.computeBounds(maskRect, false)
            }

            return maskRect
        }
    }
}
