/*
 * Adapts one stored object, backing, to whichever callback interface a caller expects; each method
 * casts backing to the type it needs and forwards the call. accept, apply and invoke branch on
 * kind, so the kind given at construction must match the backing type or the cast throws
 * ClassCastException. registerHandler shares the host lock with the deferred analytics setup in
 * CallbackDispatcher.onReady, which replays the handlers collected here.
 */
package app.lambdas

import analytics.AnalyticsDeferredProxy
import android.os.Bundle
import androidx.media3.exoplayer.h1_2
import com.applovin.impl.h5_2
import com.applovin.impl.s3_2
import com.applovin.impl.u3_2
import com.elvalia.homepagelib.settings.SettingsFragmentResult
import crashreport.EventHandler
import crashreport.HandlerSource
import crashreport.PlaceholderHandlerSource
import events.EventLambda
import filters.FilterLambda
import functions.ActionCallback
import functions.ValueConsumer
import functions.ValueMapper
import functions.ValuePredicate
import app.column.SwitchLambda
import playback.PlayerListener
import playbackutil.ListenerRegistry
import reactive.CompletionEmitter
import results.ResultCallback
import transforms.Transform
import viewstate.ViewState
import yads.ce2
import yads.me2
import yads.zn0

// One object serving many callback interfaces; where a method is shared, [kind] picks the target call.
class CallbackAdapter(val backing: Any?, val kind: Int) :
    ValueConsumer<Any?>, ListenerRegistry.Event<Any?>, ActionCallback,
    ResultCallback<Any?>, s3_2.b_2, androidx.fragment.app.g0_2,
    ValuePredicate<Any?>, HandlerSource, Transform<Any?, Any?>,
    yads.mf1<Any?>, ValueMapper<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun a(p0: Any?): Any? {
        // Both backing and the argument must be nullable Longs; whatever u3_2.c returns for the
        // pair is passed back unchanged.
        val id1 = backing as Long?
        val id2 = p0 as Long?
        return u3_2.c(id1, id2)
    }

    @Suppress("UNCHECKED_CAST")
    override fun registerHandler(p0: EventHandler) {
        val host = backing as AnalyticsDeferredProxy
        // Locking on host lines up with the swap in CallbackDispatcher.onReady: a handler either
        // lands in pendingHandlers before they are copied, or arrives after handlerSource already
        // points to the new source.
        synchronized(host) {
            // Handlers given to the placeholder are also kept for the real source that replaces it.
            if (host.handlerSource is PlaceholderHandlerSource) {
                host.pendingHandlers.add(p0)
            }
            // The handler is registered on the current source right away, placeholder or not.
            host.handlerSource.registerHandler(p0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        // Kinds 0, 6 and 7 all call an InvokeHandler, 8 calls a SwitchLambda, and every other kind
        // calls an EventLambda; each call's return value is dropped.
        when (kind) {
            0 -> {
                val fn = backing as InvokeHandler
                fn.invoke(t)
            }
            6 -> {
                val cb = backing as InvokeHandler
                cb.invoke(t)
            }
            7 -> {
                val cb = backing as InvokeHandler
                cb.invoke(t)
            }
            8 -> {
                val cb = backing as SwitchLambda
                cb.invoke(t)
            }
            else -> {
                val handler = backing as EventLambda
                handler.invoke(t)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? {
        // Only kind 3 goes to b_2.H; every other kind expects an InvokeHandler whose result is
        // cast to ViewState.Item?, so a result of another type throws.
        when (kind) {
            3 -> {
                val self = backing as com.applovin.impl.sdk.ad.b_2?
                return com.applovin.impl.sdk.ad.b_2.H(self, t as h5_2?)
            }
            else -> {
                return (backing as InvokeHandler).invoke(t) as ViewState.Item?
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun f(p0: Bundle, p1: String) {
        // The request key in p1 is not checked; a bundle without a SettingsFragmentResult under
        // this key returns early and the handler never runs.
        val bundleFragment = p0.getParcelable<SettingsFragmentResult>(
            "SETTINGS_FRAGMENT_RESULT_BUNDLE_KEY"
        ) ?: return
        val handler = backing as androidx.compose.foundation.text.b_2
        handler.invoke(bundleFragment)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?) {
        // Kind 1 passes backing's f to the given listener's onPlayerError; every other kind hands
        // both objects to zn0.d.
        when (kind) {
            1 -> (p0 as PlayerListener).onPlayerError((backing as h1_2).f)
            else -> zn0.d(backing as ce2?, p0 as me2?)
        }
    }

    override fun onActivityResult(p0: Any?) {
        // Any result other than this exact value leaves the callback uncalled; a null or non-Int
        // result throws at the cast.
        if ((p0 as Int) == 1347566) {
            (backing as androidx.compose.foundation.c1_2).invoke()
        }
    }

    override fun run() {
        (backing as CompletionEmitter).onComplete()
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(p0: Any?): Boolean {
        // The filter's result is cast to a non-null Boolean, so a null or non-Boolean return
        // throws instead of counting as false.
        return (backing as FilterLambda).invoke(p0) as Boolean
    }
}
