/*
 * Wraps the three outcomes of a GPU image load: progress, a filtered bitmap or a thrown error.
 */
package app.image.gpu

import android.graphics.Bitmap

sealed class GpuImageLoadResult {
    data class Running(val progress: Int) : GpuImageLoadResult()
    data class Success(val filterAppliedBitmap: Bitmap?) : GpuImageLoadResult()
    data class Error(val throwable: Throwable) : GpuImageLoadResult()
}
