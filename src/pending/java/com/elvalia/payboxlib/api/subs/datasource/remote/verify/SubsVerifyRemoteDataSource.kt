/*
 * Builds a verify request from SubsVerifyParams with SubsVerifyRequestMapper, sends it, and maps
 * the response body back through the same mapper; any Exception from the call or mapping is
 * returned as a result.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import subscriptionapi.SubscriptionAPI

internal class SubsVerifyRemoteDataSource(private val subscriptionAPI: SubscriptionAPI) {

    suspend fun verify(params: SubsVerifyParams): SubsVerifyResult = try {
        val response = subscriptionAPI.verify(SubsVerifyRequestMapper.toRequest(params))
        if (response.isSuccessful) {
            val status = SubsVerifyRequestMapper.toResult(response.body())
            status
        } else {
            // A non-successful response is wrapped as SubsVerifySuccess carrying an
            // IllegalStateException with the HTTP message.
            SubsVerifyResult.SubsVerifySuccess(IllegalStateException(response.message()))
        }
    } catch (e: Exception) {
        SubsVerifyResult.SubsVerifySuccess(e)
    }
}
