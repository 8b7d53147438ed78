/*
 * Adapts one captured object, held in [c], to many single-method callback interfaces, so one
 * instance can be passed wherever any of them is expected. Methods that serve several targets
 * branch on the case number [b]. Each case casts [c] to the type it needs and forwards the
 * argument, and an unmatched number takes the else branch. The other methods assume one fixed type
 * for [c], so calling one on an instance built for another case throws ClassCastException.
 */
package androidx.media3.exoplayer

import android.os.Bundle
import android.util.Log
import androidx.compose.animation.core.y0_2
import app.callback.DispatchAction
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.container.HomePageContainerFragment
import com.elvalia.imagesketchlib.sketchview.SketchView
import crashlytics.NativeComponent
import crashlytics.NativeComponentProxy
import deferred.Deferred
import deferred.Provider
import events.ListenerSet
import functions.Action
import functions.Consumer
import functions.Function
import functions.Predicate
import mapping.Mapper
import player.PlayerListener
import reactive.BitmapResultEmitter
import reactive.CompletableEmitter
import reactive.CompletableOnSubscribe
import reactive.SingleOnSubscribe
import segmentation.ResultHandler
import app.sync.HdrSyncManager
import java.io.File
import org.json.JSONArray

// [b] selects which callback [c] holds and how it is invoked.
class l0_2(@JvmField val c: Any?, @JvmField val b: Int) : ListenerSet.Event, Consumer, Function, Mapper,
    androidx.fragment.app.g0_2, Predicate, Action, CompletableOnSubscribe, SingleOnSubscribe, Deferred.DeferredHandler {
        /**
         * Cases 2 and 7 forward to a ResultHandler; case 5 and every other number forward to a
         * DispatchAction.
         */
        override fun accept(obj: Any?) {
            when (b) {
                2 -> (c as ResultHandler).invoke(obj)
                5 -> (c as DispatchAction).invoke(obj)
                7 -> (c as ResultHandler).invoke(obj)
                else -> (c as DispatchAction).invoke(obj)
            }
        }

        override fun apply(obj: Any?): Any? {
            when (b) {
                1 -> return (c as y0_2).invoke(obj)
                // Cases 3 and 4 pass both [c] and the argument to a static helper, so the argument
                // must be a JSONArray or the cast throws.
                3 -> return b_2.B(c as b_2, obj as JSONArray)
                4 -> return AppLovinNativeAdImpl.w(c as AppLovinNativeAdImpl, obj as JSONArray)
                else -> return (c as DispatchAction).invoke(obj)
            }
        }

        /**
         * Deletes each file in the list that still exists and skips missing ones, then signals
         * completion; an empty list completes at once.
         */
        override fun subscribe(callback: CompletableEmitter) {
            val iterator = (c as ArrayList<File>).iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                if (file.exists()) file.delete()
            }
            callback.onComplete()
        }

        override fun handle(future: Provider) {
            val provider = c as NativeComponentProxy
            Log.isLoggable("FirebaseCrashlytics", 3)
            // Stores the value read from the provider in the proxy's reference, replacing any
            // earlier value.
            provider.componentRef.set(future.get() as NativeComponent)
        }

        override fun subscribe(emitter: BitmapResultEmitter) {
            SketchView.emitResult(c as SketchView, emitter)
        }

        override fun f(bundle: Bundle, requestKey: String) {
            // Only the homepage result key is acted on. A matching hash alone does nothing unless
            // the exact string comparison also passes, and all other keys are ignored.
            when (requestKey.hashCode()) {
                -1651357376 -> {
                    if (requestKey == "HOMEPAGE_VIEW_FRAGMENT_RESULT_OBSERVE_KEY") {
                        // When the bundle has no such entry, getParcelable yields null, and that
                        // null is still published.
                        val deepLinkResult = bundle.getParcelable<DeepLinkResult>("HOMEPAGE_VIEW_FRAGMENT_RESULT_BUNDLE_KEY")
                        (c as HomePageContainerFragment).publishDeepLinkResult(deepLinkResult)
                    }
                }
            }
        }

        /**
         * [c] must be a list, and it is handed to the listener's onCues unchanged.
         */
        override fun invoke(obj: Any?) {
            (obj as PlayerListener).onCues((c as List<*>))
        }

        override fun run() {
            (c as HdrSyncManager).fileBoxDone = true
        }

        override fun test(obj: Any?): Boolean {
            // The forwarded result must be a Boolean, or the cast throws.
            return (c as y0_2).invoke(obj) as Boolean
        }
}
