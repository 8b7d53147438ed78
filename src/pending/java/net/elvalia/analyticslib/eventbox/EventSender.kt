package net.elvalia.analyticslib.eventbox

import android.content.Context
import logging.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor

interface EventSender {

    fun send(eventRequest: EventRequest)

    /**
     * Only reporters can be added; checkers and interceptors stay empty, and config stays
     * LoggerConfig(false).
     */
    class EventSenderBuilder(context: Context) {

        // Keeps the application context rather than the given one, so the builder does not hold
        // onto an Activity.
        private val context: Context = context.applicationContext
        private val reporters: MutableList<Reporter> = mutableListOf()
        private val checkers: MutableList<Checker> = mutableListOf()
        private val interceptors: MutableList<EventInterceptor> = mutableListOf()
        private var config: LoggerConfig = LoggerConfig(false)

        fun addReporter(reporter: Reporter): EventSenderBuilder {
            reporters.add(reporter)
            return this
        }

        fun build(): EventSender {
            // The same mutable lists are handed over, so reporters added after build() reach this
            // sender too.
            return EventSenderImpl(
                context,
                reporters,
                checkers,
                interceptors,
                config,
                null,
                null
            )
        }
    }
}
