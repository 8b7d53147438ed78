package androidx.media3.exoplayer

import androidx.compose.animation.core.n0_2
import com.elvalia.gif.FrameResult
import com.elvalia.gif.GifImageView
import io.reactivex.functions.Consumer
import java.nio.IntBuffer

/**
 * Same dispatch scheme as a0_2 and b0_2.
 * The other kinds wait in src/pending/java (c0_2.2.kt) with their targets; only GifImageView's
 * kind 17 (the default branch of accept), the filter list's kind 13 and kinds 3 and 12 are built in main.
 */
class c0_2(@JvmField val delegate: Any, @JvmField val kind: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        when (kind) {
            3 -> (delegate as n0_2).invoke(t)
            12 -> (delegate as n0_2).invoke(t)
            13 -> (delegate as n0_2).invoke(t)

            else -> {
                val result = t as FrameResult
                val view = delegate as GifImageView
                // INITIALIZE sets the bitmap; UPDATE copies pixels into the existing frame bitmap,
                // which must match the pixel count; other states are ignored.
                when (result.state.name) {
                    "INITIALIZE" -> view.setStickerBitmap(result.bitmap)
                    "UPDATE" -> {
                        view.stickerBitmap.copyPixelsFromBuffer(IntBuffer.wrap(result.pixels))
                        view.invalidate()
                    }
                    else -> {}
                }
            }
        }
    }
}
