/*
 * Builds a dispatcher that forwards each tool action to a fixed list of listeners. The factory
 * walks the reporters in order and adds one Firebase handler, gated by that reporter's own
 * conditions, for each reporter with default reporter data; other reporter data adds nothing.
 * execute then hands the action to the listeners in list order, suspending on each in turn.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

import net.elvalia.analyticslib.eventbox.Reporter
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolActionHandler

internal class ToolActionExecutor internal constructor(
    private val toolConfigUpdaters: List<EventToolsListener>
) {
    companion object {
        fun create(
            toolsInstanceProvider: AnalyticsTools,
            reporters: List<Reporter>
        ): ToolActionExecutor {
            val eventToolsListeners = mutableListOf<EventToolsListener>()
            reporters
                .forEach {
                    when (it.reporterData) {
                        is Reporter.ReporterData.DefaultReporterData -> {
                            eventToolsListeners +=
                                FirebaseToolActionHandler(
                                    toolsInstanceProvider = toolsInstanceProvider,
                                    FirebaseToolAcceptancePolicy(it.conditions)
                                )
                        }
                    }
                }
            return ToolActionExecutor(eventToolsListeners)
        }
    }

    /**
     * Listeners run one after another, so an exception from one skips the rest, and with no
     * listeners the action is dropped.
     */
    suspend fun execute(it: ToolAction) {
        toolConfigUpdaters.forEach { updater ->
            updater.onAction(it)
        }
    }
}
