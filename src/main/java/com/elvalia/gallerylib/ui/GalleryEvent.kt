/*
 * Defines the events the gallery screen collects and the helper that emits them. GalleryFragment
 * opens the camera on PermissionsGranted.
 */
package com.elvalia.gallerylib.ui

/**
 * What the gallery's camera button hands on (in no file; written from its caller,
 * `GalleryOnClickListener`): the permissions it asked for were granted, so the camera may open.
 */
sealed class GalleryEvent {
    object PermissionsGranted : GalleryEvent()
}

/** Sends an event into a holder's flow (in no file; written from `GalleryOnClickListener`). */
object EventFlow {
    fun sendEvent(holder: EventFlowHolder, event: GalleryEvent) {
        // tryEmit does not suspend, and its result is not checked.
        holder.events.tryEmit(event)
    }
}
