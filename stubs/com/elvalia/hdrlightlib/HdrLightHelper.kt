// Stand-in for the maker's HDR-light library (com.elvalia.hdrlightlib, a native/GPU image filter
// that is not on these machines). It changes the given mutable bitmap in place, as the library
// does, with a plain contrast boost drawn through a ColorMatrix, so the code runs to its result.
package com.elvalia.hdrlightlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

class HdrLightHelper(private val context: Context) {

    /** filterId picks the library's preset (the callers pass 34 or 35); the stand-in has one. */
    fun applyHdrLight(bitmap: Bitmap, filterId: Int) {
        val source = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val scale = 1.2f
        val translate = (1f - scale) * 128f
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(
                ColorMatrix(
                    floatArrayOf(
                        scale, 0f, 0f, 0f, translate,
                        0f, scale, 0f, 0f, translate,
                        0f, 0f, scale, 0f, translate,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
            )
        }
        Canvas(bitmap).drawBitmap(source, 0f, 0f, paint)
        source.recycle()
    }
}
