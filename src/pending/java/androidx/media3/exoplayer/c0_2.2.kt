// The rest of androidx.media3.exoplayer.c0_2 (see c0_2.kt in src/main/java): the cases whose targets are
// in no file (yads.*, mediautil.ListenerRegistry, rxfunctions.*, subtitles.*, crashreports.* ...).
// Only case 17 (the GIF frame update, the default branch of accept) is built in main, for GifImageView; each
// case here goes back into the class as its target comes in.
package androidx.media3.exoplayer

import android.view.Display
import androidx.compose.animation.core.n0_2
import archutil.Converter
import com.applovin.impl.h5_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.elvalia.gif.FrameResult
import com.elvalia.gif.GifImageView
import com.elvalia.stickerlibdata.data.db.category.CategoryCaseLambda
import com.telriro.premiumhelper.ui.settings.secret.g_2
import java.nio.IntBuffer
import lambdas.EventFunction
import mediacommon.PlayerListener
import mediautil.ItemConsumer
import mediautil.ListenerRegistry
import rxfunctions.ValueConsumer
import rxfunctions.ValueMapper
import rxfunctions.ValuePredicate
import subtitles.TimedCues
import yads.ce2
import yads.me2
import yads.mf1
import yads.ph3
import yads.ts1
import yads.uh3
import yads.wn0
import yads.zn0

/**
 * Same dispatch scheme as a0_2 and b0_2.
 */
class c0_2(@JvmField val delegate: Any, @JvmField val kind: Int) :
    ListenerRegistry.ListenerEvent,
    Converter,
    ValueConsumer,
    ValuePredicate,
    OnCompleteListener<Any?>,
    ValueMapper,
    ItemConsumer,
    ph3,
    mf1 {

    /**
     * Kinds 2, 4 and 6 forward t to an EventFunction, 10 collects cues and 11 forwards to an a_2
     * delegate. Every other kind updates a GifImageView from a FrameResult.
     */
    override fun accept(t: Any?) {
        when (kind) {
            2 -> (delegate as EventFunction).invoke(t)
            4 -> (delegate as EventFunction).invoke(t)
            6 -> (delegate as EventFunction).invoke(t)
            // Collects cues into the builder; t must be TimedCues.
            10 -> (delegate as ImmutableList.Builder<TimedCues>).add(t as TimedCues)
            11 -> (delegate as com.telriro.premiumhelper.configuration.remoteconfig.a_2).invoke(t)



            else -> {
                // Both casts throw ClassCastException when the default branch gets another
                // delegate or value.
                val result = t as FrameResult
                val view = delegate as GifImageView
                // INITIALIZE sets the bitmap; UPDATE copies pixels into the existing frame bitmap,
                // which must match the pixel count; other states are ignored.
                when (result.state.name) {
                    "INITIALIZE" -> view.setStickerBitmap(result.bitmap)
                    "UPDATE" -> {
                        // The wrapped buffer starts at position 0, and copyPixelsFromBuffer throws
                        // if it holds fewer pixels than the bitmap.
                        view.stickerBitmap.copyPixelsFromBuffer(IntBuffer.wrap(result.pixels))
                        // Changing pixels in place does not redraw the view, so invalidate
                        // schedules the redraw.
                        view.invalidate()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Passes the display, which may be null, to the uh3 delegate unchanged.
     */
    override fun a(display: Display?) {
        (delegate as uh3).a(display)
    }

    /**
     * The delegate's result is cast to Boolean, so any other result type throws.
     */
    override fun test(spec: Any): Boolean {
        return (delegate as CategoryCaseLambda).invoke(spec) as Boolean
    }

    /**
     * Kind 1 passes the delegate and t to the static w, kind 8 uses a CategoryCaseLambda, and
     * every other kind an n0_2 delegate.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            1 -> com.applovin.impl.sdk.ad.b_2.w(delegate as com.applovin.impl.sdk.ad.b_2, t as h5_2)
            8 -> (delegate as CategoryCaseLambda).invoke(t)
            else -> (delegate as n0_2).invoke(t)
        }
    }

    /**
     * Kind 0 passes the delegate's o to the listener's onStateUpdate. Kind 15 and the default both
     * give a static a the delegate and the listener cast to me2, with a ts1 or a ce2 delegate.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> (obj as PlayerListener).onStateUpdate((delegate as h1_2).o)
            15 -> wn0.a(delegate as ts1, obj as me2)
            else -> zn0.a(delegate as ce2, obj as me2)
        }
    }

    /**
     * Reports only success or failure; the task result is ignored.
     */
    override fun onComplete(task: Task<Any?>) {
        (delegate as g_2).invoke(task.isSuccessful)
    }
}
