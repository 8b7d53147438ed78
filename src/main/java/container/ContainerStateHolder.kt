/*
 * With replay 1, no extra buffer and DROP_OLDEST, only the newest state is kept: emit never
 * suspends, and a new collector receives the last state at once. stateFlow is the same stream
 * without emit.
 */
package container

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds the container state the view model publishes and the fragment collects (in no file:
 * written from those two), keeping the latest one for a collector that comes later.
 */
class ContainerStateHolder {
    val mutableState = MutableSharedFlow<ContainerState>(1, 0, BufferOverflow.DROP_OLDEST)
    val stateFlow: Flow<ContainerState> = mutableState.asSharedFlow()
}
