/*
 * Verifies a purchase through the in-app product API, converting the request to the API's form and
 * the reply back to a VerifyRemoteResponse.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

import api.InAppProductAPI

internal class InAppVerifyRemoteDataSource(private val inAppProductAPI: InAppProductAPI) {

    suspend fun verify(request: VerifyRemoteRequest): VerifyRemoteResponse {
        val productRequest = InAppVerifyMapper.toRequest(request)
        val response = inAppProductAPI.verify(productRequest)
        return if (response.isSuccessful) {
            InAppVerifyMapper.toResponse(response.body())
        } else {
            // Failed replies return an error value with the reply's message rather than throwing.
            VerifyRemoteResponse.VerifyRemoteError(IllegalStateException(response.message()))
        }
    }

}
