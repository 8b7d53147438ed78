// The rest of x_2 (see x_2.kt in src/main/java): the cases whose targets still wait; case 13 (the
// glitch list) is built in main.
package androidx.media3.exoplayer

import android.content.Context
import android.view.View
import androidx.compose.foundation.gestures.u0_2
import androidx.core.view.s1_2
import androidx.preference.Preference
import com.applovin.impl.h5_2
import com.applovin.impl.sdk.ad.b_2
import com.google.android.material.search.SearchView
import com.elvalia.doubleexposurelib.ui.DoubleExposureActionHandler
import com.elvalia.portraitlib.PortraitOverlayView
import com.telriro.premiumhelper.e_2
import functions.Consumer
import functions.Function
import guard.Guard
import mapping.Mapper
import reactive.BitmapResultEmitter
import reactive.SingleOnSubscribe
import storage.Store

// [b] selects which callback [c] holds and how it is invoked.
class x_2WaitingCases(@JvmField val c: Any?, @JvmField val b: Int) : Mapper, androidx.core.view.w_2, Function, SingleOnSubscribe,
    Consumer, Guard.Task, Preference.b_2 {
        /**
         * Only tag 6 holds a u0_2; every other tag assumes the action handler.
         */
        override fun accept(obj: Any?) {
            // Tags other than 6 do nothing here, so c is never cast for them.
            when (b) {
                6 -> (c as u0_2).invoke(obj)
            }
        }

        /**
         * The insets are returned unchanged, so children still receive them.
         */
        override fun d(view: View, insets: s1_2): s1_2? {
            // c must be a SearchView, otherwise the cast throws before the insets reach the static
            // e.
            SearchView.e(c as SearchView, insets)
            return insets
        }

        override fun subscribe(emitter: BitmapResultEmitter) {
            // c must be a PortraitOverlayView. The emitter is handed on unchanged, and this method
            // emits nothing itself.
            PortraitOverlayView.emitCropResult((c as PortraitOverlayView), emitter)
        }

        override fun execute(): Any? {
            // The Store's computed value is returned unchanged as the task's result.
            return (c as Store).compute()
        }

        /**
         * Always returns true, marking the click as handled.
         */
        override fun f(preference: Preference): Boolean {
            e_2.a_2.a().L
            // c must be a Context. The same context supplies the package name and is the first
            // argument of h.
            val context = c as Context
            // The subscription page URL is built by appending this app's package name.
            e_2.a_2.a().f.h(context, androidx.compose.ui.graphics.colorspace.e_2.a("https://play.google.com/store/account/subscriptions?package=", context.getPackageName()))
            return true
        }

        /**
         * Tag 1 requires an h5_2 argument; tag 9 expects a u0_2 receiver.
         */
        override fun apply(obj: Any?): Any? {
            // Tag 7 and every tag outside 1, 7 and 9 share the DoubleExposureActionHandler path.
            // Tag 1 passes c and obj to the static L.
            when (b) {
                1 -> return b_2.L(c as b_2, obj as h5_2)
                7 -> return (c as DoubleExposureActionHandler).invoke(obj)
                9 -> return (c as u0_2).invoke(obj)
                else -> return (c as DoubleExposureActionHandler).invoke(obj)
            }
        }
}
