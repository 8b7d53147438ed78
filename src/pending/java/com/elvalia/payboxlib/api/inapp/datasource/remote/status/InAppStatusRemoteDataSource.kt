/*
 * Fetches a purchase's status from the in-app product API and returns it as a
 * StatusRemoteResponse.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import api.InAppProductAPI

internal class InAppStatusRemoteDataSource(private val inAppProductAPI: InAppProductAPI) {

    suspend fun status(request: StatusRemoteRequest): StatusRemoteResponse {
        val response = inAppProductAPI.status(request.packageName, request.productId, request.purchaseToken)
        return if (response.isSuccessful) {
            InAppStatusMapper.toResponse(response.body())
        } else {
            // An unsuccessful reply becomes an error value carrying the reply's message instead of
            // a thrown exception.
            StatusRemoteResponse.StatusRemoteError(IllegalStateException(response.message()))
        }
    }

}
