/*
 * Queries the subscription status endpoint by package name and purchase token and maps the
 * response body to a SubsStatusResult; any Exception thrown along the way is returned as a result
 * instead of being thrown.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import subscriptionapi.SubscriptionAPI

internal class SubsStatusRemoteDataSource(private val subscriptionAPI: SubscriptionAPI) {

    suspend fun status(params: SubsStatusRequest): SubsStatusResult = try {
        val response = subscriptionAPI.status(params.packageName, params.purchaseToken)
        if (response.isSuccessful) {
            val status = SubsStatusResponseMapper.toResult(response.body())
            status
        } else {
            // An unsuccessful HTTP response becomes SubsStatusSuccess holding an
            // IllegalStateException with the response message.
            SubsStatusResult.SubsStatusSuccess(IllegalStateException(response.message()))
        }
    } catch (e: Exception) {
        SubsStatusResult.SubsStatusSuccess(e)
    }
}
