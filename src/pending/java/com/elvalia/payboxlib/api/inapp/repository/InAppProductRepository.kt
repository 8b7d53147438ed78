/*
 * Checks and verifies in-app product purchases against remote HTTP services and keeps the result
 * in a local store. `verify` and `status` each publish progress through their own state flow: the
 * public call sets Loading, launches the remote call in the injected scope and returns the flow at
 * once, and the result is emitted on it later. On success, the remote response is mapped to
 * `LocalData` and saved locally before it is emitted. A failed status call falls back to the
 * stored product, while the remaining methods read or clear the local store directly.
 */
package com.elvalia.payboxlib.api.inapp.repository

import android.content.Context
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.local.LocalData
import com.elvalia.payboxlib.api.inapp.datasource.local.LocalProductResult
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.StatusRemoteMapper
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.StatusRemoteRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.StatusRemoteResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.VerifyRemoteMapper
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.VerifyRemoteResponse
import events.EventTracker
import events.LogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.HttpClientFactory

internal class InAppProductRepository(

    private val coroutineScope: CoroutineScope,

    private val verifyRemoteDataSource: InAppVerifyRemoteDataSource,
    private val statusRemoteDataSource: InAppStatusRemoteDataSource,
    private val localDataSource: InAppProductLocalDataSource,

    private val messageCallback: EventTracker?
) {

    /**
     * Nothing here resets either flow to Idle, so after a call finishes it keeps holding its last
     * result.
     */
    private val verifyState = MutableStateFlow<VerifyResponse>(VerifyResponse.VerifyIdle)
    private val statusState = MutableStateFlow<StatusResult>(StatusResult.StatusIdle)

    companion object {
        fun create(
            appContext: Context,
            coroutineScope: CoroutineScope,
            eventTracker: EventTracker?
        ): InAppProductRepository {
            // Both remote data sources share this one HTTP client.
            val okhttpClient = HttpClientFactory().create()
            val verifyRemoteDataSource = InAppVerifyRemoteDataSource(client = okhttpClient)
            val statusRemoteDataSource = InAppStatusRemoteDataSource(client = okhttpClient)
            val localDataSource = InAppProductLocalDataSource(appContext)
            return InAppProductRepository(
                coroutineScope = coroutineScope,
                verifyRemoteDataSource = verifyRemoteDataSource,
                statusRemoteDataSource = statusRemoteDataSource,
                localDataSource = localDataSource,
                messageCallback = eventTracker
            )
        }
    }

    suspend fun clearInAppProduct() {
        // Clearing means saving a `LocalData` that holds null, not deleting the stored entry.
        localDataSource.saveInAppProductData(LocalData(null))
        messageCallback?.track(LogEvent.LogMessage("In App Product cleared."))
    }

    suspend fun status(request: StatusRequest): Flow<StatusResult> {
        // A status request is already running; callers share its state.
        if (statusState.value is StatusResult.StatusLoading) {
            return statusState
        }

        // Loading is set before the launch, so a later call sees it and returns this same flow
        // instead of starting a second request.
        statusState.emit(StatusResult.StatusLoading)
        // Runs without waiting; this method only suspends for the emit, and the result arrives on
        // `statusState`.
        coroutineScope.launch { statusInternally(request) }
        return statusState
    }

    private suspend fun statusInternally(request: StatusRequest) {
        val remoteRequest = StatusRemoteRequest(request.purchaseToken, request.productId, request.appId)
        when (val response = statusRemoteDataSource.status(remoteRequest)) {
            is StatusRemoteResponse.StatusRemoteError -> {
                // On a remote error, subscribers still get the last stored product, paired with
                // the error.
                val statusLocalProduct = localDataSource.getInAppProductData()
                statusState.emit(StatusResult.StatusResult(statusLocalProduct, response.error))
            }
            is StatusRemoteResponse.StatusRemoteSuccess -> {
                val localData = StatusRemoteMapper.map(response)
                // Saved first, so the local store already holds this data when collectors see the
                // result.
                localDataSource.saveInAppProductData(localData)
                statusState.emit(StatusResult.StatusLocalProduct(localData))
            }
        }
    }

    suspend fun verify(request: VerifyRequest): Flow<VerifyResponse> {
        // A verification is already running; callers share its state.
        if (verifyState.value is VerifyResponse.VerifyLoading) {
            return verifyState
        }

        verifyState.emit(VerifyResponse.VerifyLoading)
        coroutineScope.launch { verifyInternally(request) }
        return verifyState
    }

    private suspend fun verifyInternally(request: VerifyRequest) {
        // The request is first mapped to its remote form.
        val remoteRequest = VerifyRequestMapper.map(request)
        when (val response = verifyRemoteDataSource.verify(remoteRequest)) {
            is VerifyRemoteResponse.VerifyRemoteError -> {
                // A failed verification emits only the error and leaves the local store as it was.
                verifyState.emit(VerifyResponse.VerifyResult(response.error))
            }
            is VerifyRemoteResponse.VerifyRemoteSuccess -> {
                val localData = VerifyRemoteMapper.map(response)
                localDataSource.saveInAppProductData(localData)
                // The data is saved first and then marked as verified.
                localDataSource.verifyInAppProduct(localData)
                verifyState.emit(VerifyResponse.VerifyLocalProduct(localData))
            }
        }
    }

    /**
     * Exposes the local store's product flow directly; it does not depend on `verify` or `status`
     * having run.
     */
    fun getProductFlow() = localDataSource.getInAppProductFlow()

    suspend fun fetchLocalProduct(): LocalProductResult =
        localDataSource.getInAppProductVerifiedLookUp()

    /**
     * Answered only from the local store by purchase token, with no remote call.
     */
    suspend fun hasPurchase(purchase: Purchase): Boolean {
        return localDataSource
            .isInAppProductVerified(purchaseToken = purchase.purchaseToken)
    }
}
