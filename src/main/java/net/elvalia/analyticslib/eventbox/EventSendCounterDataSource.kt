package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

/** Made by the sender beside the user data it would count sent events in; it counts nothing yet. */
internal class EventSendCounterDataSource(
    private val userDataSource: UserDataSource
)
