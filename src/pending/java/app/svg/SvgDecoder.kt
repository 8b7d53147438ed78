/*
 * Decodes SVG data in a coil3 image pipeline. The Factory accepts a fetch result when its MIME
 * type is SVG or its bytes look like SVG, and builds a decoder that carries the parser, density
 * function and flags. Decoding runs decodeSvg inside runInterruptible, so the blocking work can be
 * interrupted when the coroutine is cancelled.
 */
package app.svg

import android.content.Context
import app.fetch2.SourceFetchResult
import coil3.decode.f_2
import coil3.decode.h_2
import coil3.decode.o_2
import coil3.request.k_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runInterruptible

class SvgDecoder(
    val source: o_2,
    val options: k_2,
    val parser: SvgParser,
    val density: (Context) -> Float,
    val fillBounds: Boolean,
    val useCache: Boolean,
) : h_2 {

    override suspend fun a(): f_2 = runInterruptible(EmptyCoroutineContext) {
        decodeSvg()
    }

    class Factory(
        val parser: SvgParser = SvgParseFunctionRef,
        val density: (Context) -> Float = DEFAULT_DENSITY,
        val fillBounds: Boolean = true,
        val useCache: Boolean = true,
    ) : h_2.a_2 {

        override fun a(result: SourceFetchResult, options: k_2): h_2? {
            // Without the SVG MIME type, sniff the start of the data instead.
            if (result.mimeType != "image/svg+xml") {
                val bufferedSource = result.source.source()
                // Rejects data that does not begin with SVG_HEADER or for which the SVG_TAG lookup
                // returns -1, by returning null instead of a decoder.
                if (!bufferedSource.rangeEquals(0L, SVG_HEADER) ||
                    bufferedSource.indexOf(1024L, SVG_TAG) == -1L
                ) {
                    return null
                }
            }
            return SvgDecoder(result.source, options, parser, density, fillBounds, useCache)
        }
    }

    companion object {
        /** Density used when the factory is given none. */
        val DEFAULT_DENSITY: (Context) -> Float = { context ->
            context.resources.displayMetrics.density
        }
    }
}
