/*
 * Binds to the activity's lifecycle when constructed. Once the activity is created, it forwards UI
 * states from the DownloadFlow to the callbacks, collecting on the activity's lifecycle scope so
 * that collection ends with that scope.
 */
package com.telriro.premium.delegate

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ActivityStateObserver<SS>(
    private val activity: ComponentActivity,
    private val stateOwner: DownloadFlow<SS>,
    private val callbacks: StateCallbacks<SS>
) : DefaultLifecycleObserver {

    interface StateCallbacks<SS> {
        fun onStateChanged(state: SS)
        fun onStateCleared()
        fun onStateRestored()
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        activity.lifecycleScope.launch {
            // Null states are skipped, so onStateChanged never receives null; onStateCleared and
            // onStateRestored are not invoked here.
            stateOwner.uiState.filterNotNull().collect {
                callbacks.onStateChanged(it)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
