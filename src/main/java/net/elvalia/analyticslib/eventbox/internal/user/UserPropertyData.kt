/*
 * Holds user properties as a map, which may be null.
 */
package net.elvalia.analyticslib.eventbox.internal.user

internal data class UserPropertyData (
    val properties : Map<String,Any>?
)
