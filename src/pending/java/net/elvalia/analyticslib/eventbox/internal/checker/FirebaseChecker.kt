/*
 * Checks an event's name and parameters against naming and size rules, logs one warning that lists
 * every rule broken, and reports whether the event passes. check computes five flags from
 * EventNameRules, hands all of them to logValidation, then combines them.
 */
package net.elvalia.analyticslib.eventbox.internal.checker

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

class FirebaseChecker(private val logger: Logger) {

    /**
     * Every rule is evaluated even after one fails, so the warning names all problems. The result
     * is true only if no problem flag is set and the name check passes.
     */
    suspend fun check(eventRequest: EventRequest): Boolean {
        val reservedName =
            EventNameRules.isReservedEventName(eventRequest.eventName) || EventNameRules.hasReservedName(
                eventRequest.eventData.map { it.first }
            )
        val reservedPrefix =
            EventNameRules.hasFirebaseReservedPrefix(eventRequest.eventName) || EventNameRules.hasFirebasePrefixed(
                eventRequest.eventData.map { it.first }
            )
        // The event name and the parameter keys are both checked, and either one failing makes
        // this false.
        val validName = EventNameRules.isValidName(eventRequest.eventName)
                && EventNameRules.areNamesValid(eventRequest.eventData.map { it.first })

        val tooManyParams =
            EventNameRules.hasTooManyParams(eventRequest.eventData)

        // This tests the parameter values, not the names, each turned into a string, so a null
        // value is checked as "null".
        val nameTooLong = EventNameRules.hasNameTooLong(eventRequest.eventData.map { "${it.second}" })
        logValidation(reservedName, reservedPrefix, tooManyParams, nameTooLong, validName)

        return !reservedName && !reservedPrefix && !tooManyParams && !nameTooLong && validName
    }

    private fun logValidation(
        reservedName: Boolean,
        reservedPrefix: Boolean,
        tooManyParams: Boolean,
        nameTooLong: Boolean,
        validName: Boolean
    ) {
        val errorMessages = mutableListOf<String>()

        if (reservedName)
            errorMessages.add("Check you event attributes doesn't include reserved keys.")
        if (reservedPrefix)
            errorMessages.add("Check you event attributes doesn't start with reserved prefix.")
        if (tooManyParams)
            errorMessages.add("Check you event property count. Max 25 property is allowed.")
        if (nameTooLong)
            errorMessages.add("Check you event param value. Param values can be up to 100 characters long.")
        if (!validName)
            errorMessages.add("Check you event key name. It should start with lowercase alphabetic, should contain only '_' as special char and should be between 3-40 character long.")

        // Nothing is logged when every check passed.
        if (errorMessages.isNotEmpty()) {
            logger.warning {
                "Firebase Acceptance Policy Error! $errorMessages "
            }
        }
    }
}
