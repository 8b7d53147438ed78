/*
 * Runs the supplied callback each time the observed lifecycle reaches its resumed event, and
 * ignores every other lifecycle event.
 */
package com.elvalia.payboxlib.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AppOnResumeCallback(
  private val onResume: () -> Unit
) : LifecycleEventObserver {

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_RESUME) {
      onResume()
    }
  }
}
