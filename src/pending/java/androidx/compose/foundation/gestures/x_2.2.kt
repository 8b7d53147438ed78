/*
 * Wraps a receiver and a branch number as a zero-argument function, so one class can stand in for
 * many deferred actions. Each call casts c to its branch's type and either returns a value, such
 * as a queued scroll delta, a new ApplicationComponent or a decoded SVG result, or runs a side
 * effect and returns Unit. The SVG branch reads the source and works out a target size from the
 * document and the request options. It then scales that size by FIT or FILL, makes the document
 * fill those bounds, and can rasterize it into a bitmap.
 */
package androidx.compose.foundation.gestures

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import application.ApplicationComponent
import coil3.size.Scale
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParser
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.croprectlib.cropview.CropView
import com.elvalia.portraitlib.PortraitFragment
import kotlinx.coroutines.channels.BufferedChannel
import lifecycle.ComponentLifecycleObserver
import lifecycle.LifecycleAwareComponent

/**
 * Any b without its own branch, such as 8, runs the else branch, so its c must be a
 * LifecycleAwareComponent or the cast fails.
 */
class x_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : () -> Any? {
    /**
     * Each instance runs one branch, chosen by b and applied to c.
     */
    override fun invoke(): Any? = when (b) {
        // Yields one queued delta per call, or null. d in MouseWheelScrollingLogic stops draining
        // at the first null.
        0 -> kotlinx.coroutines.channels.g_2.b((c as BufferedChannel<*>).n())
                as MouseWheelScrollingLogic.MouseWheelScrollDelta?
        1 -> (c as androidx.compose.foundation.pager.d_2).m()
        2 -> a1.r_2.t(c as coil3.decode.h_2.a_2)
        // A new ApplicationComponent is built on each call; nothing is cached here.
        3 -> ApplicationComponent(c as Application)
        4 -> {
            (c as PortraitFragment).notifyPortraitCreated()
            Unit
        }
        // Case 5 (the text editor host's set-up) is built in src/main/java (x_2.kt).
        6 -> (c as com.telriro.premiumhelper.serverdriven.ui.c_2).c.b()
        // invalidate only schedules a redraw, so the crop rectangle updated on the next line is
        // already current when the view draws.
        7 -> {
            val cropView = c as CropView
            cropView.invalidate()
            cropView.updateCropRect()
            Unit
        }
        9 -> {
            val decoder = c as w7.e_2
            // use closes the source once parsing ends, even when parsing throws.
            val parsed = decoder.a_5.source().use {
                androidx.compose.ui.input.pointer.p_2(SVGParser().f(it.inputStream()))
            }
            // When b() gives bounds they are copied into viewBox, so viewBox.c minus viewBox.a is
            // its width; for example left 10 and right 110 give 100.
            val documentBounds = (parsed.b as SVG).b()
            var viewBox: w7.d_2? = null
            if (documentBounds != null) {
                viewBox = w7.d_2(
                    documentBounds.left,
                    documentBounds.top,
                    documentBounds.right,
                    documentBounds.bottom
                )
            }
            val svg = parsed.b as SVG
            var width: Float
            var height: Float
            // The viewBox size is used only when decoder.e is set and the document declares one.
            // Otherwise the document's own width and height are used, and an empty document
            // throws.
            if (decoder.e && viewBox != null) {
                width = viewBox.c - viewBox.a
                height = viewBox.d - viewBox.b
            } else {
                if (svg.a_5 == null) {
                    throw IllegalArgumentException("SVG document is empty")
                }
                width = svg.a().c
                if (svg.a_5 == null) {
                    throw IllegalArgumentException("SVG document is empty")
                }
                height = svg.a().d
            }
            val options = decoder.b
            // Only positive dimensions are scaled, so a missing or non-positive size still reaches
            // the 512 fallback below.
            if (options.b == v7.e_2.c) {
                // For example, a 24 by 24 document with a multiplier of 3 becomes 72 by 72 before
                // the target size is worked out.
                val multiplier = (decoder.d.invoke(options.a) as Number).toFloat()
                if (width > 0.0f) {
                    width *= multiplier
                }
                if (height > 0.0f) {
                    height *= multiplier
                }
            }
            // A missing or non-positive intrinsic size falls back to 512 pixels on that axis.
            val intValue: Int = if (width > 0.0f) xy.a_2.b(width) else 512
            val intValue2: Int = if (height > 0.0f) xy.a_2.b(height) else 512
            val maxSize: v7.e_2 = coil3.h_2.b(options, coil3.request.f_2.b)
            val size = options.b
            val scale = options.c
            // Packed width (high 32 bits) and height (low 32 bits)
            val dstSize = coil3.decode.g_2.a(intValue, intValue2, size, scale, maxSize)
            // For example, 300 by 200 arrives packed as (300 shl 32) or 200.
            var bitmapWidth = (dstSize shr 32).toInt()
            var bitmapHeight = (dstSize and 0xffffffffL).toInt()
            // This rescales the intrinsic size by one factor, which keeps the aspect ratio. For
            // 100 by 50 into 200 by 200, FIT uses min(2, 4) and gives 200 by 100, while FILL uses
            // max(2, 4) and gives 400 by 200.
            if (width > 0.0f && height > 0.0f) {
                val widthPercent = bitmapWidth / width
                val heightPercent = bitmapHeight / height
                val multiplier = when (scale) {
                    Scale.FILL -> Math.max(widthPercent, heightPercent)
                    Scale.FIT -> Math.min(widthPercent, heightPercent)
                }
                bitmapWidth = (multiplier * width).toInt()
                bitmapHeight = (multiplier * height).toInt()
                // With no viewBox, the intrinsic size becomes the viewBox so that the content
                // scales with the bitmap size.
                if (viewBox == null) {
                    val root = svg.a_5 ?: throw IllegalArgumentException("SVG document is empty")
                    root.o = SVG.c_2(0.0f, 0.0f, width - 0.0f, height - 0.0f)
                }
            }
            val widthRoot = svg.a_5 ?: throw IllegalArgumentException("SVG document is empty")
            // Setting width and height to 100% makes the document fill whatever bounds it is drawn
            // into, rather than its declared size.
            widthRoot.r = SVGParser.t("100%")
            val heightRoot = svg.a_5 ?: throw IllegalArgumentException("SVG document is empty")
            heightRoot.s = SVGParser.t("100%")
            val css: String? = coil3.h_2.b(options, w7.b_2.a)
            // CSS rules are attached only when the options carry a stylesheet.
            if (css != null) {
                val rules = com.caverock.androidsvg.a_2()
                rules.a(css)
                parsed.c = rules
            }
            val drawable = w7.f_2(
                svg,
                parsed.c as com.caverock.androidsvg.a_2?,
                bitmapWidth,
                bitmapHeight
            )
            var image: coil3.i = drawable
            val renderToBitmap = decoder.f
            // When decoder.f is set, the drawable is rasterized once into an ARGB_8888 bitmap of
            // the computed size. Otherwise the drawable itself is returned.
            if (renderToBitmap) {
                // The bitmap uses the final size from the FIT or FILL step, so it matches the
                // width and height given to the drawable.
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                drawable.b(Canvas(bitmap))
                image = coil3.a_2(bitmap)
            }
            coil3.decode.f_2(image, renderToBitmap)
        }
        else -> {
            // The observer wraps the same component whose lifecycle it is added to, so it follows
            // that component's own lifecycle events.
            val component = c as LifecycleAwareComponent
            component.lifecycle.addObserver(ComponentLifecycleObserver(component))
            Unit
        }
    }
}
