/*
 * Represents a GPU image load as one of: a nullable filtered bitmap, integer progress, or a
 * throwable.
 */
package com.elvalia.imageposterlib.gpuimage

import android.graphics.Bitmap

sealed class GpuImageLoadResult {

    data class Success(
        val filterAppliedBitmap: Bitmap?
    ) : GpuImageLoadResult()

    data class Running(
        val progress: Int
    ) : GpuImageLoadResult()

    data class Error(
        val throwable: Throwable
    ) : GpuImageLoadResult()
}
