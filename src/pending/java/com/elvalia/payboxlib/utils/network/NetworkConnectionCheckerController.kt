/*
 * Holds the latest network connection state, starting as loading, and logs each state it emits.
 * checkNetworkConnection starts a loop in the given scope that probes connectivity, updates the
 * state, then waits ten minutes before probing again.
 */
package com.elvalia.payboxlib.utils.network

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import xm.EventTracker
import xm.LogEvent

internal class NetworkConnectionCheckerController(
  private val scope: CoroutineScope,
  private val logger: EventTracker?,
  private val networkConnectionChecker: NetworkConnectionChecker
) {

  private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Loading())
  private var connectionJob: Job? = null

  companion object {
    fun create(
      scope: CoroutineScope,
      logger: EventTracker?
    ): NetworkConnectionCheckerController {
      return NetworkConnectionCheckerController(
        scope = scope, logger = logger, NetworkConnectionChecker()
      )
    }
  }

  /**
   * This collector lives as long as the scope, so every state change is logged.
   */
  init {
    scope.launch {
      connectionState.collectLatest { state ->
        logger?.log(LogEvent.LogMessage("Network Connection state: ${state.name}"))
      }
    }
  }

  /**
   * checks network connection every 10 minutes.
   */
  fun checkNetworkConnection() {
    // Cancelling any earlier loop first keeps at most one polling job running, even when this is
    // called repeatedly.
    connectionJob?.cancel()
    connectionJob = scope.launch {
      while (isActive) {
        val connection = networkConnectionChecker.hasInternetConnection()
        if (connection) {
          connectionState.value = ConnectionState.Connected()
        } else {
          connectionState.value = ConnectionState.Disconnected()
        }
        // The loop stops only when the job or the scope is cancelled.
        delay(TimeUnit.MINUTES.toMillis(10))
      }
    }
  }
}
