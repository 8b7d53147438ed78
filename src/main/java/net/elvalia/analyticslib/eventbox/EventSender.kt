/*
 * Defines the one call that EventBox forwards each event to, and a builder that collects reporters
 * and builds a sender. build uses only each reporter's conditions and keeps the order of the
 * addReporter calls.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import logging.LoggerConfig
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventBoxInterceptor

interface EventSender {

    fun send(eventRequest: EventRequest)

    class EventSenderBuilder(context: Context) {

        // Only the application context is kept, so a builder made from an activity does not hold
        // that activity.
        private val context: Context = context.applicationContext
        private val reporters: MutableList<Reporter> = mutableListOf()
        private val checkers: MutableList<Checker> = mutableListOf()
        private val interceptors: MutableList<EventBoxInterceptor> = mutableListOf()
        private var config: LoggerConfig = LoggerConfig(false)

        // Returns this builder so that calls can be chained.
        fun addReporter(reporter: Reporter): EventSenderBuilder {
            reporters.add(reporter)
            return this
        }

        fun build(): EventSender {
            // Each reporter becomes one Firebase provider; the interceptors list is handed over
            // itself.
            return EventSenderImpl(
                context,
                ArrayList(reporters.map { EventProvider(EventProvider.Config.Default(it.conditions)) }),
                interceptors,
                ArrayList(),
                UserPropertyProvider(0),
                SessionProvider(0)
            )
        }
    }
}
