// Stand-in for the app's native image library (libimagenative, not on these machines): the blur
// is a plain box blur of the bitmap in place, in Kotlin, with the radius in pixels.
package com.elvalia.imagenativelib

import android.graphics.Bitmap

object ImageNative {

    @JvmStatic
    fun blur(bitmap: Bitmap, radius: Int) {
        if (radius <= 0 || !bitmap.isMutable) return
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h)
        bitmap.getPixels(src, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        boxPass(src, tmp, w, h, radius, 1, w)
        boxPass(tmp, src, h, w, radius, w, 1)
        bitmap.setPixels(src, 0, w, 0, 0, w, h)
    }

    // One box pass along lines of length n (step apart), count lines (lineStep apart).
    private fun boxPass(input: IntArray, output: IntArray, n: Int, count: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until count) {
            val base = line * lineStep
            for (i in 0 until n) {
                var a = 0; var red = 0; var g = 0; var b = 0; var k = 0
                for (j in maxOf(0, i - r)..minOf(n - 1, i + r)) {
                    val c = input[base + j * step]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    k++
                }
                output[base + i * step] = ((a / k) shl 24) or ((red / k) shl 16) or ((g / k) shl 8) or (b / k)
            }
        }
    }
}
