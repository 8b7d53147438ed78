/*
 * Adapts one stored object, handler, to many callback interfaces, with accept and apply branching
 * on kind while the other methods each serve a single purpose. Its largest job is onReady, which
 * finishes the deferred analytics setup: it registers a listener with the connector, builds a new
 * handler source and logger, and, under the host lock shared with CallbackAdapter.registerHandler,
 * replays the pending handlers before swapping them in. subscribe saves the current mask edit
 * result to a cache file and emits its path.
 */
package app.lambdas

import analytics.AnalyticsDeferredProxy
import analyticsapi.AnalyticsConnector
import android.util.Log
import androidx.compose.animation.core.m0_2
import androidx.compose.runtime.p1_2
import androidx.compose.ui.node.b1_2
import androidx.compose.ui.node.t_2
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import crashanalytics.QueuedHandlerSource
import deferred.DeferredValue
import deferred.ValueProvider
import eventlog.AnalyticsEventLogger
import exposure.ExposureLambda
import functions.ActionCallback
import functions.ValueConsumer
import functions.ValueMapper
import functions.ValuePredicate
import guard.LockGuard
import app.column.SwitchLambda
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5
import listeners.SuccessLambda
import maskedit.MaskEditFragment
import market.MarketStatusChecker
import reactive.CompletionSource
import reactive.SingleResult
import reactive.SuccessEmitter
import reactive.SuccessSource
import scheduling.ContextRescheduler
import java.io.File
import java.util.concurrent.TimeUnit
import yads.ce2
import yads.me2
import yads.zn0

// One object serving many callback interfaces; where a method is shared, [kind] picks the target call.
class CallbackDispatcher(val handler: Any?, val kind: Int) :
    ValueMapper<Any?, Any?>, ValueConsumer<Any?>, ValuePredicate<Any?>, ActionCallback,
    ActivationBarrierCallback,
    DeferredValue.ReadyHandler<Any?>, LockGuard.GuardedBlock<Any?>,
    yads.mf1<Any?>, SuccessSource<Any?>,
    com.google.android.gms.tasks.OnSuccessListener<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?) {
        // Kind 1 and every unlisted kind call the same b_2 type; 4 goes to a ResultMapper and 5 to
        // a SwitchLambda.
        when (kind) {
            1 -> {
                val cb = handler as androidx.compose.foundation.text.b_2
                cb.invoke(p0)
            }
            4 -> {
                val cb = handler as ResultMapper
                cb.invoke(p0)
            }
            5 -> {
                val cb = handler as SwitchLambda
                cb.invoke(p0)
            }
            else -> {
                val cb = handler as androidx.compose.foundation.text.b_2
                cb.invoke(p0)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? {
        // Kinds 0 and 6 both use a ResultMapper but expect different results, so that mapper must
        // produce an Int or a StickerCollectionEntity respectively or the cast throws; kind 2 uses
        // an ExposureLambda and every other kind an m0_2.
        when (kind) {
            0 -> {
                val cb = handler as ResultMapper
                return cb.invoke(t) as Int?
            }
            2 -> {
                val cb = handler as ExposureLambda
                return cb.invoke(t) as SingleResult?
            }
            6 -> {
                val cb = handler as ResultMapper
                return cb.invoke(t) as StickerCollectionEntity?
            }
            else -> {
                val cb = handler as m0_2
                return cb.invoke(t) as CompletionSource?
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onReady(p0: ValueProvider<Any?>) {
        val host = handler as AnalyticsDeferredProxy
        Log.isLoggable("FirebaseCrashlytics", 3)
        // The provider's value is cast straight to AnalyticsConnector, so anything else throws
        // here.
        val connector = p0.get() as AnalyticsConnector
        val eventLogger = AnalyticsEventLogger(connector)
        val originListener = p1_2()
        // The clx origin is tried first and the crash origin only when that returns null; the
        // warning is logged only when this fallback succeeds.
        var registration: t_2? = connector.registerListener("clx", originListener)
        if (registration == null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            registration = connector.registerListener("crash", originListener)
            if (registration != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // When neither origin accepts the listener nothing is swapped: host keeps its current
        // handler source and logger, and registerHandler keeps collecting pending handlers while
        // the placeholder is in place.
        if (registration != null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            val handlerSource = QueuedHandlerSource()
            val unit = TimeUnit.MILLISECONDS
            val blockingLogger = b1_2(eventLogger)
            // Copying the pending handlers and replacing host.handlerSource in one locked block
            // means no handler registered in between is lost; pendingHandlers itself is not
            // cleared here.
            synchronized(host) {
                // Hand the handlers collected so far to the new source before it takes over.
                for (pending in host.pendingHandlers) {
                    handlerSource.registerHandler(pending)
                }
                // The listener and the host end up sharing the same new handler source and logger.
                originListener.b = handlerSource
                originListener.a = blockingLogger
                host.handlerSource = handlerSource
                host.eventLogger = blockingLogger
            }
            return
        }
        Log.w(
            "FirebaseCrashlytics",
            "Could not register Firebase Analytics listener; a listener is already registered.",
            null
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(p0: SuccessEmitter<Any?>) {
        val host = handler as MaskEditFragment
        // Without an attached context there is no cache directory to write to, so the emitter gets
        // an error instead of a path.
        if (host.context == null) {
            p0.onError(Throwable("context is null"))
            return
        }
        val path = host.requireContext().cacheDir.path
        val separator = File.separator
        val currentTimeMillis = System.currentTimeMillis()
        // The file name is built from the cache directory, a mask_edit_lib folder, a mask_ prefix,
        // the current time in milliseconds and a .png suffix.
        val filePath = android.support.v4.media.session.g_2.c(
            StringBuilder().append(path).append(separator)
                .append("mask_edit_lib").append(separator).append("mask_"),
            currentTimeMillis,
            ".png"
        )
        val parentFile = File(filePath).parentFile
        // The folder is created before the save because the file is written inside it; the result
        // of mkdirs is ignored and an existing folder is left as is.
        if (parentFile != null) {
            parentFile.mkdirs()
        }
        OpenCVLib.saveBitmapToFile(filePath, host.binding().maskEditView.result)
        // The path string is emitted only after saveBitmapToFile returns, so subscribers receive
        // the file location rather than the bitmap.
        p0.onSuccess(filePath)
    }

    override fun execute(): Any? {
        val host = handler as ContextRescheduler
        // Each active context from the event store is scheduled once with the value 1; an empty
        // list schedules nothing, and the null return only fills the block's result type.
        for (appName in host.eventStore.loadActiveContexts()) {
            host.workScheduler.schedule(appName, 1)
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?) {
        // Both objects go to zn0.f; a wrong type on either side throws at the cast.
        zn0.f(handler as ce2?, p0 as me2?)
    }

    override fun onSuccess(p0: Any?) {
        val cb = handler as SuccessLambda
        cb.invoke(p0)
    }

    override fun onWaitFinished() {
        J5.a(handler as J5?)
    }

    override fun run() {
        (handler as MarketStatusChecker).settingsStore.setMarketServiceUpdateTime(System.currentTimeMillis())
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(p0: Any?): Boolean {
        // As in CallbackAdapter.test, the mapper must return a non-null Boolean or the cast
        // throws.
        val cb = handler as ResultMapper
        return cb.invoke(p0) as Boolean
    }
}
