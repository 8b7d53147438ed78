/*
 * The id is made once, when the object is first used, so it changes with each process.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import java.util.UUID

/** The id of this run of the app, the same for every event of the run. */
internal object SessionInfo {
    val sessionId: String = UUID.randomUUID().toString()
}
