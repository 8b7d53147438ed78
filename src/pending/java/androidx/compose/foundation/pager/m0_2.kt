/*
 * Wraps a target object and an integer kind, and invoke runs the action that kind selects, casting
 * target to the type that branch expects. Most kinds make a single call or constructor call on the
 * target. Kind 0 picks an index for an o0_2. Kind 2 runs a full bitmap decode: a bounds-only pass,
 * optional EXIF orientation, choice of config and sample size, density-based rescaling, the real
 * decode, then a flip or rotate onto a new bitmap. Any kind outside 0 to 8 falls to the
 * SyvaVexActivity branch.
 */
package androidx.compose.foundation.pager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.compose.runtime.k3_2
import androidx.compose.runtime.m3_2

import coil3.decode.BitmapFactoryDecoder
import coil3.size.Precision
import coil3.size.Scale

import com.elvalia.croppylib.cropview.CropView
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.fontslib.db.SavedFontDatabase_Impl
import com.elvalia.popartlib.ui.view.CysaTixView
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView

import entries.Entry

import app.fonts.RoomSavedFontDao

import geometry.IntPair
import geometry.PackedIntPairValue

import io.ktor.http.Url

import q30.e0

import kotlin.math.roundToInt

/**
 * Each kind must be paired with a target of the matching type. The cast only happens inside
 * invoke, so a mismatch throws ClassCastException when the lambda runs, not when it is built.
 */
class m0_2(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // i receives one index chosen in three steps. If k.a() is false, it gets j().
            // Otherwise it gets s's l() unless that returns -1. Failing both, a threshold test on
            // k() decides.
            0 -> (target as o0_2).i(
                if (!(target as o0_2).k.a()) {
                    (target as o0_2).j()
                } else if (((target as o0_2).s as k3_2).l() != -1) {
                    ((target as o0_2).s as k3_2).l()
                } else {
                    // The threshold is min(q.Q0(r0_2.a), n()/2) divided by n(). For example, with
                    // n()=1000 and Q0 returning 300, the threshold is 0.3, so a k() of -0.35
                    // passes and 0.2 does not.
                    if (Math.abs((target as o0_2).k()) >= Math.abs(Math.min((target as o0_2).q.Q0(r0_2.a), (target as o0_2).n() / 2.0f) / (target as o0_2).n())) {
                        // F's value must be a Boolean or the cast throws. True moves the result
                        // one past e; false keeps e.
                        val offset = if (((target as o0_2).F as m3_2<*>).value as Boolean) 1 else 0
                        (target as o0_2).e + offset
                    } else {
                        (target as o0_2).j()
                    }
                }
            )
            // Packs both ints into one long, the first in the high 32 bits.
            1 -> PackedIntPairValue(((target as IntPair).first.toLong() shl 32) or ((target as IntPair).second.toLong() and 0xFFFFFFFFL))
            2 -> {
                val options = BitmapFactory.Options()
                // Any Throwable stored in input.b is rethrown after each decode pass, so a read
                // failure is not mistaken for a valid result.
                val input = BitmapFactoryDecoder.a_2((target as BitmapFactoryDecoder).a.source())
                val source = q30.x_2.b(input)
                // A bounds-only decode reads the header to fill outWidth, outHeight, outMimeType
                // and outConfig without allocating pixels.
                options.inJustDecodeBounds = true
                val inputStream = e0.a(q30.x_2.b(q30.b0_2(source)))
                BitmapFactory.decodeStream(inputStream, null, options)
                var error = input.b
                if (error != null) {
                    throw error
                }
                options.inJustDecodeBounds = false
                val type = options.outMimeType
                // Orientation is read only for types that d accepts. Every other type gets the
                // default coil3.decode.i.c.
                val imageInfo = if ((target as BitmapFactoryDecoder).d.a(type)) {
                    val source2 = q30.x_2.b(q30.b0_2(source))
                    val decoderInputStream = e0.a(source2)
                    val decoder = coil3.decode.j_2(decoderInputStream)
                    val exif = c3.a_2(decoder)
                    val orientation = exif.c(1)
                    // Per the EXIF standard, orientations 2, 4, 5 and 7 are the mirrored ones.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    coil3.decode.i(flipped, exif.l())
                } else {
                    coil3.decode.i.c
                }
                error = input.b
                if (error != null) {
                    throw error
                }
                options.inMutable = false
                val options2 = (target as BitmapFactoryDecoder).b
                val colorSpaceValue = coil3.h_2.b(options2, coil3.request.g_2.c) as ColorSpace?
                if (colorSpaceValue != null) {
                    options.inPreferredColorSpace = coil3.h_2.b(options2, coil3.request.g_2.c) as ColorSpace?
                }

                options.inPremultiplied = coil3.h_2.b(options2, coil3.request.g_2.d)
                var desiredConfig = coil3.h_2.b(options2, coil3.request.g_2.b) as Bitmap.Config?
                val angle = imageInfo.b
                val isFlipped = imageInfo.a
                // Flipping or rotating means drawing onto a software Canvas, which cannot take a
                // HARDWARE bitmap. A null config also becomes ARGB_8888 here.
                if ((isFlipped || angle > 0) &&
                    (desiredConfig == null || desiredConfig == Bitmap.Config.HARDWARE)
                ) {
                    desiredConfig = Bitmap.Config.ARGB_8888
                }
                // When option g is set, opaque JPEGs drop to RGB_565, which uses 2 bytes per pixel
                // instead of 4.
                if (coil3.h_2.b(options2, coil3.request.g_2.g) &&
                    desiredConfig == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    desiredConfig = Bitmap.Config.RGB_565
                }

                val halfFloat = Bitmap.Config.RGBA_F16
                // A source that is already RGBA_F16 keeps its wide range unless HARDWARE was
                // requested.
                options.inPreferredConfig = if (options.outConfig == halfFloat && desiredConfig != Bitmap.Config.HARDWARE) halfFloat else desiredConfig
                var outWidth = options.outWidth
                var outHeight = options.outHeight

                // If the header gave no usable size, the image decodes at full size with no
                // scaling.
                if (outWidth <= 0 || outHeight <= 0) {
                    options.inSampleSize = 1
                    options.inScaled = false
                } else {
                    // For 90 and 270 degrees, width and height are swapped so sizing is measured
                    // against the image as it will be displayed.
                    val srcWidth = if (angle == 90 || angle == 270) outHeight else outWidth
                    val srcHeight = if (angle == 90 || angle == 270) outWidth else outHeight
                    var sampleSize = 1
                    var dstWidth: Int
                    val dstHeight: Int
                    val maxSize = coil3.h_2.b(options2, coil3.request.f_2.b)
                    val scale = options2.c as Scale
                    // The target size comes back packed, with the width in the high 32 bits and
                    // the height in the low 32.
                    val packedSize = coil3.decode.g_2.a(srcWidth, srcHeight, options2.b, scale, maxSize)
                    dstWidth = (packedSize shr 32).toInt()
                    dstHeight = (packedSize and 0xFFFFFFFFL).toInt()
                    // highestOneBit rounds each ratio down to a power of two. For src 4000x3000
                    // and dst 1000x1000, the ratios give 4 and 2, so FILL picks 2 and FIT picks 4.
                    // A dst larger than src gives 0, which is clamped to 1 below.
                    val widthPercent = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightPercent = Integer.highestOneBit(srcHeight / dstHeight)

                    sampleSize = when (scale) {
                        Scale.FILL -> Math.min(widthPercent, heightPercent)
                        Scale.FIT -> Math.max(widthPercent, heightPercent)
                    }

                    if (sampleSize < 1) {
                        sampleSize = 1
                    }

                    options.inSampleSize = sampleSize

                    val inSampleSize = sampleSize.toDouble()
                    // These are the scale ratios left after subsampling. With FIT, src 4000x3000
                    // at sample 4 becomes 1000x750; the ratios are 1.0 and 1.333, so FIT takes 1.0
                    // and no rescale is needed. With FILL at sample 2, the image is 2000x1500, the
                    // ratios are 0.5 and 0.667, and FILL takes 0.667.
                    val widthPercent2 = Math.min(dstWidth.toDouble() / (srcWidth / inSampleSize), dstHeight.toDouble() / (srcHeight / inSampleSize))
                    val heightPercent2 = Math.max(dstWidth.toDouble() / (srcWidth / inSampleSize), dstHeight.toDouble() / (srcHeight / inSampleSize))
                    val scaled = when (scale) {
                        Scale.FILL -> heightPercent2
                        Scale.FIT -> widthPercent2
                    }
                    // INEXACT precision never upscales, so any factor above 1 is capped at 1.
                    val scale2 = if (options2.d == Precision.INEXACT && scaled > 1.0) 1.0 else scaled
                    val roundedInt = scale2 == 1.0
                    options.inScaled = !roundedInt
                    // The remaining scale factor is applied through the density ratio.
                    if (!roundedInt) {
                        if (scale2 > 1.0) {
                            // BitmapFactory scales by inTargetDensity divided by inDensity.
                            // Holding one side at Integer.MAX_VALUE keeps that ratio close to
                            // scale2; for example, 0.667 gives a target of about 0.667 times
                            // MAX_VALUE.
                            options.inDensity = (Integer.MAX_VALUE / scale2).roundToInt()
                            options.inTargetDensity = Integer.MAX_VALUE
                        } else {
                            options.inDensity = Integer.MAX_VALUE
                            options.inTargetDensity = (Integer.MAX_VALUE * scale2).roundToInt()
                        }
                    }
                }

                // use closes source once the real decode finishes.
                val bitmap: Bitmap? = source.use {
                    BitmapFactory.decodeStream(e0.a(it), null, options)
                }
                error = input.b
                if (error != null) {
                    throw error
                }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Matching the display density stops BitmapDrawable from rescaling the bitmap's
                // intrinsic size.
                bitmap.setDensity(options2.a.resources.displayMetrics.densityDpi)
                var bitmap2 = bitmap
                if (isFlipped || angle > 0) {
                    val matrix = Matrix()
                    val px = bitmap.width.toFloat() / 2.0f
                    val py = bitmap.height.toFloat() / 2.0f
                    if (isFlipped) {
                        // Post operations apply in call order, so the mirror happens before the
                        // rotation.
                        matrix.postScale(-1.0f, 1.0f, px, py)
                    }

                    if (angle > 0) {
                        matrix.postRotate(angle.toFloat(), px, py)
                    }

                    val rectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rectF)
                    // Rotating about the center can push the bounds off the origin. Translating by
                    // the mapped top-left puts the result back inside the new bitmap.
                    if (rectF.left != 0.0f || rectF.top != 0.0f) {
                        matrix.postTranslate(-rectF.left, -rectF.top)
                    }

                    bitmap2 = if (angle == 90 || angle == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    val canvas = Canvas(bitmap2)
                    canvas.drawBitmap(bitmap, matrix, coil3.decode.m_2.a)
                    // The decoded bitmap is recycled only when it was copied. Otherwise that same
                    // bitmap is the one returned.
                    bitmap.recycle()
                }

                // The flag is true when the result is subsampled or density-scaled, that is, not
                // at the source's full resolution.
                coil3.decode.f_2(
                    coil3.o_2.b(
                        BitmapDrawable(
                            options2.a.resources,
                            bitmap2
                        )
                    ),
                    options.inSampleSize > 1 || options.inScaled
                )
            }
            3 -> Url.b(target as Url)
            4 -> {
                (target as SegmentationControllerView).toggleSlideAnimation()
            }
            5 -> (target as CysaTixView).invalidate()
            // An empty list throws IndexOutOfBoundsException here.
            6 -> ((target as List<*>)[0] as Entry).value()

            7 -> RoomSavedFontDao(target as SavedFontDatabase_Impl)
            // The view is redrawn before listeners are notified of the crop change.
            8 -> {
                (target as CropView).invalidate()
                (target as CropView).notifyCropChanged()
            }
            else -> {
                (target as SyvaVexActivity).removeDripCropFragment()
            }
        }
    }
}
