/*
 * Holds sent events until the analytics tools report themselves enabled, then enriches them and
 * hands them to every reporter. Each request is launched on one shared IO scope. If the tools'
 * enabled flow does not yet yield true, the request is stored in an event queue; otherwise it
 * passes through the interceptor chain and on to the reporter executor. Once enabled turns true,
 * init starts observers that push the user ID and user properties to the tool handlers, re-send
 * queued events and save the merged user properties. The tools object and the user data source are
 * shared by reporters, tool handlers and providers, so all of them must be built from the same
 * instances.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import androidx.compose.animation.core.l_2
import androidx.compose.ui.node.z_2
import eventsender.UserPropertyProvider
import formatter.FirebaseEventFormatter
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.internal.interceptor.DefaultEventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.InterceptorExecutor
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporterExecutor
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporter
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.tools.AnalyticsTools
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionExecutor
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.user.DefaultUserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProviderMerger
import queue.EventQueue
import queue.EventQueueState
import reporting.CrashReporter

/**
 * Each entry of eventConfigs yields one reporter and one tool handler. The caller's interceptors
 * and user property providers are copied, not modified, before the defaults are added.
 */
internal class EventSenderImpl constructor(
    private val context: Context,
    private val eventConfigs: ArrayList<EventProvider>,
    interceptors: List<EventBoxInterceptor>,
    userInterceptors: ArrayList<UserPropertiesProvider>,
    secondarySource: UserPropertyProvider,
    stateHolder: SessionProvider
) : EventSender {
    /**
     * A SupervisorJob scope on the IO dispatcher. A failure in one launched child does not cancel
     * the other coroutines of this sender.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Declared before the reporter and property provider below because property initializers run
     * in declaration order, and both of those use this instance.
     */
    private val userDataSource = UserDataSource.create(
        context = context,
        scope = coroutineScope,
        eventBox = EventBox
    )

    private val sessionDataSource = SessionDataSource(
        context = context,
        coroutineScope = coroutineScope
    )

    /**
     * The same instance is given to every Firebase reporter and tool handler. Its enabled flow
     * decides whether sendEventInternally reports or queues.
     */
    private val toolsInstanceProvider = AnalyticsTools()

    private val logger = z_2()

    /**
     * single event reporter layer that aggregates all reporters
     * */
    private val eventReporter: EventReporterExecutor = run {
        // Firebase reporters are added in config order and the debugger reporter is always added
        // last. With two Firebase configs, the list holds three reporters.
        val feReporters = CopyOnWriteArrayList<EventReporter>()

        /**
         * add firebase event reporter
         * */
        for (config in eventConfigs) {
            when (config.type) {
                is EventProvider.Type.Firebase -> {
                    // Each reporter gets its own acceptance policy built from that config's filter
                    // and rules, so two Firebase configs can accept different events.
                    val firebase = FirebaseEventReporter(
                        tools = toolsInstanceProvider,
                        acceptancePolicy = FirebaseEventReporterAcceptancePolicy(
                            CrashReporter(logger),
                            config.eventFilter,
                            config.eventRules
                        ),
                        dependency = FirebaseEventFormatter()
                    )
                    feReporters.add(firebase)
                }
            }
        }

        /**
         * add debugger event reporter
         * */
        feReporters.add(DebuggerEventReporter(l_2(), userDataSource, logger))

        EventReporterExecutor(reporters = feReporters)
    }

    private val interceptorChain: InterceptorExecutor = run {
        val defaultEventInterceptor = DefaultEventBoxInterceptor(
            sessionDataSource = sessionDataSource
        )
        // The default interceptor, which holds the session data source, is appended after the
        // caller's interceptors on a copy, so the caller's list is left untouched.
        with(interceptors.toMutableList()) {
            add(defaultEventInterceptor)
            InterceptorExecutor(
                interceptors = this
            )
        }
    }

    private val toolsEventHandler: ToolActionExecutor = run {
        // The when here is an expression, so it must be exhaustive. A new EventProvider.Type needs
        // a branch or compilation fails. It makes one handler per config, in config order.
        ToolActionExecutor(
            toolConfigUpdaters = eventConfigs.map { config ->
                when (config.type) {
                    is EventProvider.Type.Firebase -> FirebaseToolActionHandler(
                        toolsInstanceProvider = toolsInstanceProvider,
                        acceptancePolicy = FirebaseToolAcceptancePolicy(config.eventFilter)
                    )
                }
            }
        )
    }

    private val userPropertiesProvider: UserPropertyProviderMerger = run {
        UserPropertyProviderMerger(
            userPropertiesProviders = with(userInterceptors.toMutableList()) {
                // The default provider backed by userDataSource is appended after the caller's
                // providers, on a copy of their list.
                add(
                    DefaultUserPropertiesProvider(
                        userDataSource = userDataSource
                    )
                )
                this
            }
        )
    }

    private val eventSendCounterDataSource = EventSendCounterDataSource(
        userDataSource = userDataSource
    )

    private val eventQueue = EventQueue()

    private val sensitiveProperties = listOf(
        "source",
        "paywallId",
        "filter",
        "testId",
        "testGroup",
        "productId",
        "token0",
        "token1"
    )

    private val eventValidator = com.google.gson.internal.a_2(logger)

    /**
     * firstOrNull reads only the first value of enabled, and both null (an empty flow) and false
     * lead to queueing. Each queued event sets a new Queued state wrapping the same growing list,
     * so the observer receives every event gathered so far.
     */
    private suspend fun sendEventInternally(eventRequest: EventRequest) {
        // tools are not ready yet, keep the event until they are enabled
        if (toolsInstanceProvider.enabled.firstOrNull() != true) {
            with(eventQueue) {
                queue.add(eventRequest)
                eventQueueState.value = EventQueueState.Queued(queue)
            }
            return
        }

        // Only the request returned by the chain reaches the reporters; the original request is
        // not reported.
        val enrichedEvent = interceptorChain.execute(eventRequest)
        eventReporter.report(eventRequest = enrichedEvent)
    }

    /**
     * True only when the first emitted session count is exactly 1, so a count of 0 or 2 gives
     * false. first() suspends until a count is emitted.
     */
    suspend fun isFirstSession(): Boolean =
        sessionDataSource.getSessionCount().first() == 1L

    override fun send(eventRequest: EventRequest) {
        coroutineScope.launch {
            // Matching is exact and case-sensitive on three names. For example, "proview" is not
            // flagged.
            val isProEvent = eventRequest.eventName == "proView"
                    || eventRequest.eventName == "proContinue"
                    || eventRequest.eventName == "proSuccess"

            // pro events are reported to the logger but still sent
            if (isProEvent) {
                (eventValidator.b as z_2).logError(
                    IllegalStateException("Please use sendProEvent() methods for pro events.")
                )
            }

            sendEventInternally(eventRequest = eventRequest)
        }
    }

    /**
     * Sends a fixed "app_edit" event with empty maps through the same enabled gate, but skips the
     * pro-event check in send.
     */
    fun sendAppEditEvent() {
        coroutineScope.launch {
            sendEventInternally(
                eventRequest = EventRequest("app_edit", emptyMap(), emptyMap())
            )
        }
    }

    /**
     * Returns at once while saving runs on the scope. The saved map reaches the tools through
     * observeUserPropertiesData, which runs a property action on each emission.
     */
    fun setUserProperties(userProperties: Map<String, Any>) {
        coroutineScope.launch {
            userDataSource.saveUserProperties(userProperties)
        }
    }

    /**
     * The three coroutines run concurrently, so the collectors may first see enabled as false and
     * act only once it emits true.
     */
    init {
        coroutineScope.launch {
            // initializes the analytics tools and marks them enabled
            toolsInstanceProvider.setup(context, eventConfigs)
        }

        coroutineScope.launch {
            toolsInstanceProvider.enabled.collectLatest { isEnabled ->
                if (isEnabled) {
                    // Every time enabled emits true, all three observers are launched again.
                    observeUserID()
                    observeUserPropertiesData()
                    observeEventQueue()
                }
            }
        }

        coroutineScope.launch {
            toolsInstanceProvider.enabled.collectLatest { enabled ->
                if (enabled) {
                    // Merges the caller's providers with the default one, then saves the result
                    // through setUserProperties, which feeds it back into userDataSource.
                    val userProperties = userPropertiesProvider.merge()
                    setUserProperties(userProperties = userProperties)
                }
            }
        }
    }

    private fun observeEventQueue() {
        coroutineScope.launch {
            eventQueue.eventQueueState.collectLatest { eventQueueState ->
                when (eventQueueState) {
                    is EventQueueState.Queued -> {
                        // Queued events go back through send rather than straight to the
                        // reporters, so each one passes the pro-event check and the enabled gate
                        // again on a new coroutine.
                        val events = eventQueueState.queue
                        events.forEach { eventRequest ->
                            send(eventRequest = eventRequest)
                        }
                        // This runs after the loop. send only launches coroutines, so every
                        // request has already been handed over before the shared list is cleared
                        // and the state is reset to Idle.
                        eventQueue.queue.clear()
                        eventQueue.eventQueueState.value = EventQueueState.Idle()
                    }

                    is EventQueueState.Idle -> Unit
                }
            }
        }
    }

    private fun observeUserID() {
        coroutineScope.launch {
            // Each user ID emission becomes a UserIdAction. collectLatest cancels an unfinished
            // action when a newer ID arrives.
            userDataSource.getUserID().collectLatest { userId ->
                toolsEventHandler.execute(
                    ToolAction.UserIdAction(userId = userId)
                )
            }
        }
    }

    private fun observeUserPropertiesData() {
        coroutineScope.launch {
            // Same pattern for properties: each emitted map becomes a UserPropertyAction, and a
            // newer map cancels an unfinished one.
            userDataSource.getUserProperties().collectLatest { userProperties ->
                toolsEventHandler.execute(ToolAction.UserPropertyAction(userPropertyData = userProperties))
            }
        }
    }
}
