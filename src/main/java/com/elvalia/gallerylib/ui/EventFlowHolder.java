/*
 * Holds a hot event stream that replays nothing, buffers two events beyond slow collectors and
 * drops the oldest when full, plus an active flag.
 */
package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventFlowHolder {
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 2, BufferOverflow.DROP_OLDEST);
    public boolean isActive;
    /**
     * This is the same object as events, not a read-only view of it.
     */
    public final MutableSharedFlow sharedEvents = events;
}
