/*
 * Collects analytics events, stamps each with install age, a timestamp and counters, and routes
 * them through BLytics to its platforms. Events sent before init finishes wait in a queue that is
 * only touched under a mutex. Init configures the platforms and registers a session lifecycle
 * observer on the main thread, then marks the engine initialized and drains the queue. Draining
 * hands session events to the session thread as messages and tracks the rest directly. User
 * properties are stored in preferences and pushed to each platform.
 */
package com.telriro.analytics

import android.app.Application
import android.os.Handler
import android.os.Message
import androidx.lifecycle.ProcessLifecycleOwner
import com.telriro.blytics.AnalyticsPlatform
import com.telriro.blytics.BLytics
import com.telriro.blytics.SessionLifecycleObserver
import com.telriro.premiumhelper.app_utils.AppUtils
import com.telriro.premiumhelper.ui.settings.secret.dialog.DebugDataManager
import com.telriro.premiumhelper.ui.settings.secret.dialog.LogEntry
import com.telriro.premiumhelper.ui.settings.secret.dialog.LogEntryType
import events.Counter
import events.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import platforms.DebugPlatform
import platforms.PrimaryPlatform
import s40.a_2

internal class AnalyticsEngine(
    private val application: Application,
    private val appUtils: AppUtils,
    private val logger: DebugDataManager,
    private val scope: CoroutineScope
) {

    private val blytics = BLytics(application)
    /**
     * Holds events until init has finished; it is read and changed only inside mutex.withLock,
     * from both sendEvent and init.
     */
    private val eventQueue = ArrayDeque<QueuedEvent>()
    private val mutex = Mutex()
    /**
     * Set to true once, under the mutex, after platforms are ready; sendEvent flushes right away
     * only when it is true.
     */
    private var initialized = false

    internal suspend fun init(eventPrefix: String, apiKey: String, debug: Boolean) {
        mutex.withLock {
            // This return leaves init itself, not just the lambda, so a call after a completed
            // init does nothing.
            if (initialized) return
        }

        // Platforms are set up outside the lock; queued events are flushed once this is done.
        blytics.apply {
            a_2.a.o("BLytics")
            a_2.a.f("Initializing...")
            manager.apiKey = apiKey
            val candidates = ArrayList<AnalyticsPlatform>()
            candidates.add(PrimaryPlatform())
            if (debug) {
                candidates.add(DebugPlatform())
            }
            val platforms = ArrayList<AnalyticsPlatform>()
            for (platform in candidates) {
                platforms.add(platform)
            }
            manager.platforms = platforms
            for (platform in platforms) {
                // Each platform's failure is caught on its own, so one bad platform does not stop
                // the rest from initializing.
                try {
                    platform.initialize(manager.application, debug)
                } catch (e: Throwable) {
                    a_2.a.o("BLytics")
                    a_2.a.b("Failed to initialize platform")
                }
            }
            for (platform in manager.platforms) {
                platform.setEventPrefix(eventPrefix)
            }

            // Lifecycle observers must be added on the main thread; the null check keeps a
            // repeated setup from registering a second observer.
            withContext(Dispatchers.Main) {
                if (manager.lifecycleObserver == null) {
                    val observer = SessionLifecycleObserver(manager, true)
                    manager.lifecycleObserver = observer
                    ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
                }
            }
        }

        // Setting the flag and draining share one lock, so an event queued concurrently is either
        // drained here or flushed by its own sendEvent, never stranded.
        mutex.withLock {
            initialized = true
            flushQueue()
        }
    }

    fun sendEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        sendEventWithExtraGlobalCounters(name, emptyList(), true, params)
    }

    fun sendEventWithExtraGlobalCounters(
        name: String,
        extraGlobalCounters: List<String>,
        withSession: Boolean,
        params: Map<String, Any?>
    ) {
        val event = Event(name)
        event.setParam(appUtils.getDaysSinceInstall(application), "days_since_install")
        event.setParam(System.currentTimeMillis(), "event_timestamp")
        // Every event gets an "occurrence" counter under its own name; extraGlobalCounters adds
        // one more counter per key.
        event.counters.add(Counter(event.name, "occurrence"))
        // Caller params go in last, so a caller key such as "event_timestamp" replaces the value
        // set above.
        event.params.putAll(params)

        for (key in extraGlobalCounters) {
            event.counters.add(Counter(event.name, key))
        }

        // Logged synchronously, before queuing, so the entry appears even while init is still
        // pending.
        logger.addLogEntry(LogEntry(
            timestamp = System.currentTimeMillis(),
            type = LogEntryType.ANALYTICS,
            screenName = logger.screenName,
            title = event.name,
            message = event.params.toString(),
            null,
        ))

        // Queuing runs in a coroutine on the given scope, so this method returns without waiting
        // for the mutex.
        scope.launch {
            mutex.withLock {
                eventQueue.addLast(QueuedEvent(event, withSession))
                if (initialized) {
                    flushQueue()
                }
            }
        }
    }

    fun setUserProperty(value: Any?, name: String) {
        val manager = blytics.manager
        try {
            // Stored under "blytics_user." plus the name; value.toString() turns a null value into
            // the text "null".
            manager.userProperties.preferences.edit()
                .putString("blytics_user." + name, value.toString())
                .apply()
            for (platform in manager.platforms) {
                platform.setUserProperty(name, value.toString())
            }
        } catch (e: Throwable) {
            a_2.a.o("BLytics")
            a_2.a.d(e, "Failed to set user property: %s", name)
        }
    }

    private fun flushQueue() {
        while (eventQueue.isNotEmpty()) {
            val item = eventQueue.removeFirst()
            // withSession picks the route: true goes through the session thread, false goes
            // straight to trackEvent.
            if (item.withSession) {
                val sessionThread = blytics.manager.sessionThread
                val eventCopy = Event(item.event)
                // Hand a copy to the session thread, or keep the message until its handler exists.
                synchronized(sessionThread) {
                    val message = Message()
                    message.what = 1
                    message.obj = eventCopy
                    val handler: Handler? = sessionThread.handler
                    if (handler != null) {
                        handler.sendMessage(message)
                    } else {
                        sessionThread.pendingMessages.add(message)
                    }
                }
            } else {
                blytics.manager.trackEvent(item.event, false)
            }
        }
    }

    /**
     * Pairs a queued event with the route flushQueue must use for it.
     */
    private data class QueuedEvent(
        val event: Event,
        val withSession: Boolean
    )
}
