/*
 * Decides whether an intercepted event may be sent to Firebase. accept checks the event name and
 * property keys against ReservedKeys and a naming pattern, and also checks the property count and
 * value lengths. Failed checks are collected as messages and sent together to the CrashReporter as
 * one IllegalStateException. If any check failed it returns false. Otherwise every setup
 * condition, and then every event condition, must be satisfied.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.SetupCondition
import reporting.CrashReporter
import reporting.ReservedKeys

internal class FirebaseEventReporterAcceptancePolicy(
    private val crashReporter: CrashReporter,
    private val setupConditions: List<SetupCondition>,
    private val eventConditions: List<EventCondition>
) {

    suspend fun accept(eventRequest: EventRequest): Boolean {
        // A letter followed by 1 to 39 letters, digits or underscores, so 2 to 40 characters in
        // all. "a" fails, while "ab" and "Ab_1" pass.
        val regex = Regex("^[a-zA-Z][a-zA-Z0-9_]{1,39}$")
        val eventName = eventRequest.eventName
        val eventKeys = eventRequest.eventProperties.map { it.key }
        val eventProperties = eventRequest.eventProperties
        val isUsedReservedKey = ReservedKeys.contains(eventName) || eventKeys.any { ReservedKeys.contains(it) }
        val isUsedReservedPrefix = ReservedKeys.isStartsWith(eventName) || eventKeys.any { ReservedKeys.isStartsWith(it) }
        val isMatchedEventName = regex.matches(eventName) && eventKeys.all { regex.matches(it) }
        // 25 or more properties fail, so at most 24 are accepted.
        val hasTooManyParams = eventProperties.size >= 25
        // Length is taken from toString(), so a null value counts as the four characters of
        // "null".
        val hasLongParamValue = eventProperties.values.any { it.toString().length > 100 }

        val reasons = mutableListOf<String>()
        if (isUsedReservedKey) {
            reasons += "Check you event attributes doesn't include reserved keys."
        }
        if (isUsedReservedPrefix) {
            reasons += "Check you event attributes doesn't start with reserved prefix."
        }
        if (hasTooManyParams) {
            reasons += "Check you event property count. Max 25 property is allowed."
        }
        if (hasLongParamValue) {
            reasons += "Check you event param value. Param values can be up to 100 characters long."
        }
        if (!isMatchedEventName) {
            reasons += "Check you event key name. It should start with lowercase alphabetic, " +
                "should contain only '_' as special char and should be between 3-40 character long."
        }
        if (reasons.isNotEmpty()) {
            crashReporter.sendError(
                IllegalStateException(
                    "Firebase Acceptance Policy Error! $reasons "
                )
            )
        }

        val isValidEventName = !isUsedReservedKey && !isUsedReservedPrefix &&
            !hasTooManyParams && !hasLongParamValue && isMatchedEventName
        if (!isValidEventName) return false

        // forEach is inline, so return false leaves accept at the first unsatisfied condition.
        // Event conditions run only after all setup conditions pass.
        setupConditions.forEach { setupCondition ->
            val isSetupConditionSatisfied = setupCondition.isSatisfied()
            if (!isSetupConditionSatisfied) return false
        }

        eventConditions.forEach { eventCondition ->
            val isEventConditionSatisfied = eventCondition.isSatisfied()
            if (!isEventConditionSatisfied) return false
        }
        return true
    }
}
