/*
 * Calls the health-check endpoint and maps the outcome to a result: success for a successful
 * response, an HTTP error with the code and message otherwise, and any thrown exception wrapped as
 * unexpected.
 */
package com.elvalia.payboxlib.healthcheck.datasource

import wm.HealthCheckApi

internal class HealthCheckRemoteDataSource(val healthCheckAPI: HealthCheckApi) {

  /**
   * api for health check
   */
  suspend fun healthCheck(): HealthCheckResult {
    return try {
      val responseRawHealth = healthCheckAPI.healthCheck()
      if (responseRawHealth.isSuccessful) {
        HealthCheckResult.Success
      } else {
        HealthCheckResult.HttpError(
          responseRawHealth.code(),
          IllegalStateException(responseRawHealth.message() ?: "Empty error message.")
        )
      }
    } catch (exception: Exception) {
      HealthCheckResult.UnexpectedError(exception)
    }
  }
}
