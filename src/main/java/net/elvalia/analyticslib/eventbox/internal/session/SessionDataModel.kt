package net.elvalia.analyticslib.eventbox.internal.session

/** What is stored of the sessions: how many runs of the app there have been. */
internal data class SessionDataModel(val sessionCount: Long)
