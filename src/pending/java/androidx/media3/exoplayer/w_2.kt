/*
 * Bridges one captured object [c] to many single-method callbacks: listener events, consumers,
 * functions, predicates, two handlers that take an insets value, a bitmap emitter source and a
 * file-attribute supplier. Methods that serve several targets choose a cast by case number [b],
 * and the rest assume one fixed type for [c]. The inset handlers apply the incoming values to a
 * search field's padding and to a splash title's bottom margin.
 */
package androidx.media3.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.layout.o0_2
import androidx.compose.runtime.snapshots.u_2
import androidx.core.view.s1_2
import com.google.android.material.internal.v_2
import com.google.android.material.search.SearchView
import com.google.common.io.j_2
import com.elvalia.segmentationuilib.SegmentationView
import com.telriro.premiumhelper.n_2
import com.telriro.premiumhelper.ui.splash.WarmSplashActivity
import com.telriro.premiumhelper.y_2
import events.ListenerSet
import functions.Consumer
import functions.Function
import functions.Predicate
import player.FlagSet
import reactive.BitmapResultEmitter
import reactive.SingleOnSubscribe
import java.io.IOException
import java.nio.file.attribute.FileAttribute
import yads.ik1
import yads.mx0
import yads.vk1
import yads.wk1
import yads.yj2

// [b] selects which callback [c] holds and how it is invoked.
class w_2(@JvmField val c: Any?, @JvmField val b: Int) : ListenerSet.IterationFinishedEvent, Consumer, Function,
    v_2.b_2, j_2.b_2.a_2, SingleOnSubscribe, androidx.core.view.w_2, Predicate, yj2, vk1 {

        /**
         * Delegates to wk1.a, passing [c] and the argument after casting each to the type that
         * call expects.
         */
        override fun a(obj: Any?): Int {
            return wk1.a((c as mx0), (obj as ik1))
        }

        override fun invoke(listener: Any?, flags: FlagSet) {
            // Nothing to do once the listeners have been notified.
        }

        /**
         * Only case 11 goes to the y_2 target; cases 2, 5 to 8, 13 and any other number go to
         * o0_2.
         */
        override fun accept(obj: Any?) {
            when (b) {
                2 -> (c as o0_2).invoke(obj)
                5 -> (c as o0_2).invoke(obj)
                6 -> (c as o0_2).invoke(obj)
                7 -> (c as o0_2).invoke(obj)
                8 -> (c as o0_2).invoke(obj)
                11 -> (c as y_2).invoke(obj)
                13 -> (c as o0_2).invoke(obj)
                else -> (c as o0_2).invoke(obj)
            }
        }

        /**
         * Case 1 casts [c] to u_2, and every other number casts it to y_2.
         */
        override fun apply(obj: Any?): Any? {
            when (b) {
                1 -> return (c as u_2).invoke(obj)
                else -> return (c as y_2).invoke(obj)
            }
        }

        /**
         * Side paddings swap under right-to-left layout. With padding.a = 16 and padding.c = 8,
         * the left edge gets 16 + insets.b() in LTR but 8 + insets.b() in RTL. Top and bottom come
         * from padding unchanged, and the insets are returned untouched.
         */
        override fun b(view: View, insets: s1_2, padding: v_2.c_2): s1_2 {
            val editText = (c as SearchView).h
            val isRtl = v_2.e(editText)
            val leftPadding = if (isRtl) padding.c else padding.a
            val rightPadding = if (isRtl) padding.a else padding.c
            editText.setPadding(insets.b() + leftPadding, padding.b, insets.c() + rightPadding, padding.d)
            return insets
        }

        override fun d(view: View, insets: s1_2): s1_2 {
            val emit = insets.a.g(7)
            val activity = c as WarmSplashActivity

            val textView = activity.d
            if (textView != null) {
                val layoutParams = textView.getLayoutParams() as ViewGroup.MarginLayoutParams
                // The margin is the dimension resource plus emit.d, for example 40 px + 24 px = 64
                // px; without the text view no margin is set.
                layoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(n_2.ph_warm_splash_title_bottom_margin) + emit.d
                textView.setLayoutParams(layoutParams)
            }
            // Returns s1_2.b rather than the incoming insets, whether or not the text view
            // existed.
            return s1_2.b
        }

        override fun subscribe(emitter: BitmapResultEmitter) {
            SegmentationView.emitResult((c as SegmentationView), emitter)
        }

        override fun get(): FileAttribute<*> {
            // Never returns normally: it always throws a new IOException with [c] as its cause, so
            // [c] must be an IOException.
            throw IOException("Could not find user", c as IOException)
        }

        override fun test(obj: Any?): Boolean {
            when (b) {
                // Case 14 tests with o0_2 and every other number with y_2; the result must be a
                // Boolean, or the cast throws.
                14 -> return (c as o0_2).invoke(obj) as Boolean
                else -> return (c as y_2).invoke(obj) as Boolean
            }
        }
}
