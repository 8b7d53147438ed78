/*
 * Checks a remote health endpoint, publishes the outcome as a HealthCheckState in a state flow,
 * and retries failures with growing delays. Construction starts the first check and a collector
 * that passes each observed HTTP error state to the optional ErrorListener. Each check runs as a
 * coroutine in the supplied scope. Only one check job is tracked, because each new launch first
 * cancels the previous one. checkHealth restarts the cycle with a fresh retry count, but only from
 * an error state.
 */
package com.elvalia.payboxlib.healthcheck

import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckResult
import errors.ErrorListener
import healthcheckapi.HealthCheckApiBuilder
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HealthCheckController internal constructor(
    private val healthCheckRemoteDataSource: HealthCheckRemoteDataSource,
    private val coroutineScope: CoroutineScope,
    private val errorListener: ErrorListener?
) {

    companion object {
        fun create(
            scope: CoroutineScope,
            errorListener: ErrorListener?
        ): HealthCheckController {
            val healthCheckApi = HealthCheckApiBuilder().build()
            val remoteDataSource = HealthCheckRemoteDataSource(healthCheckApi)
            return HealthCheckController(remoteDataSource, scope, errorListener)
        }
    }

    private val healthCheckState = MutableStateFlow<HealthCheckState>(HealthCheckState.Loading)
    private var retryCount = 0
    private var healthCheckJob: Job? = null

    init {
        coroutineScope.launch {
            healthCheckInternally()
        }
        coroutineScope.launch {
            healthCheckState.collect {
                if (it is HealthCheckState.HttpError) {
                    // A missing code becomes -1 in the text, giving "-1 : <message>".
                    errorListener?.onError(
                        HealthCheckServerException("${it.code ?: -1} : ${it.message}")
                    )
                }
            }
        }
    }

    fun checkHealth() {
        // Does nothing while the state is Success, Loading or Retrying. A manual check therefore
        // starts only after a check has ended in UnexpectedError or HttpError with no retry
        // pending.
        if (isCheckInProgress()) {
            return
        }
        retryCount = 0
        healthCheckInternally()
    }

    private fun healthCheckInternally() {
        // When a retry calls this from inside the current job, the call is that job's last step,
        // so cancelling it loses no work.
        healthCheckJob?.cancel()
        healthCheckJob = coroutineScope.launch {
            healthCheckState.value = HealthCheckState.Loading
            when (val result = healthCheckRemoteDataSource.healthCheck()) {
                is HealthCheckResult.UnexpectedError -> {
                    healthCheckState.value = HealthCheckState.UnexpectedError
                    retryIfNeed()
                }
                is HealthCheckResult.HttpError -> {
                    healthCheckState.value = HealthCheckState.HttpError(
                        code = result.code,
                        message = result.throwable.message ?: ""
                    )

                    retryIfNeed()
                }
                HealthCheckResult.Success -> {
                    healthCheckState.value = HealthCheckState.Success
                    retryCount = 0
                }
            }
        }
    }

    private suspend fun retryIfNeed() {
        retryCount++
        if (retryCount < 8) {
            healthCheckState.value = HealthCheckState.Retrying
            delay(getRetryDelayMillis())
            healthCheckInternally()
        }
    }

    // Backoff grows with the square of the retry count, in seconds.
    private fun getRetryDelayMillis(): Long {
        // Delays run 1, 4, 9 and so on up to 49 seconds, 140 seconds across all seven retries.
        return TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2).toLong())
    }

    private fun isCheckInProgress(): Boolean {
        return healthCheckState.value == HealthCheckState.Success ||
                healthCheckState.value == HealthCheckState.Loading ||
                healthCheckState.value == HealthCheckState.Retrying
    }
}
