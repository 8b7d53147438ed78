/*
 * Keeps a BillingClient connected and publishes its connection state through a StateFlow. A
 * connection attempt starts as soon as the object is built. The listener's callbacks either settle
 * the state as Connected or BillingUnavailable, or record a Failed state and launch a retry on the
 * given scope. Retries wait longer each time and stop at the limit, reporting to the error
 * callback. reconnectIfNeeded starts a fresh cycle from zero once retrying is exhausted or billing
 * was unavailable.
 */
package com.elvalia.payboxlib.client.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import errors.ErrorCallback
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.EventTracker
import logging.LogEvent

internal class ClientConnector(
    val billingClient: BillingClient,
    coroutineScope: CoroutineScope,
    private val errorCallback: ErrorCallback?,
    private val loggingCallback: EventTracker
) {
    private val maxRetryCount = 5
    private var retryJob: Job? = null
    /**
     * Counts retries since the last startConnection, OK or BILLING_UNAVAILABLE result; it drives
     * both the delay and the give-up check.
     */
    private var retryCount = 0

    private val state = MutableStateFlow<ConnectionState>(ConnectionState.Idle)
    val stateFlow: StateFlow<ConnectionState> = state

    /**
     * The square of retryCount in seconds. After the increment in retryConnection, retries 1 to 4
     * wait 1, 4, 9 and 16 seconds.
     */
    private val retryDelayMillis: Long
        get() = TimeUnit.SECONDS.toMillis((retryCount.toDouble().pow(2)).toLong())

    /**
     * True only after retrying has stopped: the state is Failed and the count has reached
     * maxRetryCount.
     */
    val isRetryExhausted: Boolean
        get() = state.value is ConnectionState.Failed && retryCount >= maxRetryCount
    private val isRetryLimitReached: Boolean
        get() = retryCount >= maxRetryCount
    val isBillingUnavailable: Boolean
        get() = state.value is ConnectionState.BillingUnavailable

    /**
     * Every startConnection call shares this listener, so the first attempt and each retry pass
     * through the same branches.
     */
    private val connectionListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    retryJob?.cancel()
                    state.value = ConnectionState.Connected
                    retryCount = 0
                    log(LogEvent.LogMessage("Billing client connected."))
                }

                // No retry is launched here; only reconnectIfNeeded or startConnection leave this
                // state.
                BillingResponseCode.BILLING_UNAVAILABLE -> {
                    retryJob?.cancel()
                    state.value = ConnectionState.BillingUnavailable(billingResult.responseCode)
                    retryCount = 0
                    log(LogEvent.LogMessage("Billing client service unavailable: BILLING."))
                }

                else -> {
                    // The Failed state's isRetryExhausted flag is read from the count before
                    // retryConnection increments it.
                    state.value = createErrorState(billingResult.responseCode)
                    retryJob?.cancel()
                    log(LogEvent.LogMessage("Billing client disconnected. ${billingResult.responseCode}"))
                    // retryConnection suspends on its delay, so it runs in a coroutine on the
                    // given scope rather than inside the callback.
                    coroutineScope.launch {
                        retryConnection()
                    }
                }
            }
        }

        override fun onBillingServiceDisconnected() {
            retryJob?.cancel()
            // -100 marks a lost connection to the billing service
            state.value = createErrorState(-100)
            log(LogEvent.LogMessage("Billing client disconnected. -100"))
            coroutineScope.launch {
                retryConnection()
            }
        }
    }

    init {
        startConnection()
    }

    /**
     * Does nothing while connected, connecting or still retrying, so an ongoing retry cycle keeps
     * its count.
     */
    suspend fun reconnectIfNeeded() {
        if (isRetryExhausted || isBillingUnavailable) {
            startConnection()
        }
    }

    private suspend fun retryConnection() {
        // The count is logged before the increment, so the first retry logs 0.
        log(LogEvent.LogMessage("Billing client retrying. Retry Count: $retryCount"))
        state.value = ConnectionState.Retrying(++retryCount)
        // With maxRetryCount at 5, the fifth call stops here without connecting. That leaves four
        // retried attempts after the first failure.
        if (retryCount >= maxRetryCount) {
            // -99 marks that retrying was given up
            state.value = createErrorState(-99)
            val error =
                ClientConnectionError("Billing client disconnected. -99")
            log(LogEvent.LogException(error.message, error))
            errorCallback?.onError(error)
            return
        }
        delay(retryDelayMillis)
        billingClient.startConnection(connectionListener)
    }

    /**
     * Resetting the counter gives a manual restart the full number of retries, starting with the
     * shortest delay.
     */
    fun startConnection() {
        retryCount = 0
        state.value = ConnectionState.Connecting
        billingClient.startConnection(connectionListener)
    }

    private fun createErrorState(responseCode: Int) = ConnectionState.Failed(
        responseCode = responseCode,
        isRetryExhausted = isRetryLimitReached
    )

    private fun log(event: LogEvent) {
        loggingCallback.track(event)
    }
}
