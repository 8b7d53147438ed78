/*
 * Runs subscription verification and status lookups against a remote API and caches the results in
 * a local data source. The verify and status methods each share one state flow per operation. Each
 * method sets its flow to loading, starts the network call on the injected scope, and returns the
 * flow at once, so callers watch for the later success or error. A successful response is mapped
 * to a local entity and saved. A failure reports the last saved entity together with the error.
 * The companion factory builds both remote sources on one API client.
 */
package com.elvalia.payboxlib.api.subs.repository

import android.content.Context
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalEntity
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusResult
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import client.ApiClientBuilder
import crypto.Encryptor
import logging.EventTracker
import logging.LogEvent

internal class SubscriptionRepository(
    private val verifyRemoteDataSource: SubsVerifyRemoteDataSource,
    private val verifyRemoteDataSourceMapper: SubsVerifyMapper,
    private val statusRemoteDataSource: SubsStatusRemoteDataSource,
    private val statusRemoteDataSourceMapper: SubsStatusMapper,
    private val subscriptionLocalDataSource: SubscriptionLocalDataSource,
    private val loggingCallback: EventTracker,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Holds the latest verify outcome and is shared by every caller. It starts idle, and a new
     * collector receives the current value at once.
     */
    private val verifyState: MutableStateFlow<SubscriptionVerifyResult> =
        MutableStateFlow(SubscriptionVerifyResult.VerifyIdle)
    /**
     * Works like verifyState but for status requests. It is kept separate, so a status request
     * does not wait on a verify in progress.
     */
    private val statusState: MutableStateFlow<StatusState> =
        MutableStateFlow(StatusState.StatusIdle)

    companion object {
        internal fun create(
            appContext: Context,
            environment: PayBoxEnvironment?,
            loggingCallback: EventTracker,
            coroutineScope: CoroutineScope,
            encryptor: Encryptor?
        ): SubscriptionRepository {
            // Builds one client for the given environment, and both remote data sources share it.
            // A null environment is passed through unchanged.
            val apiClient =
                ApiClientBuilder()
                    .environment(environment)
                    .build()

            val verifyDataSource = SubsVerifyRemoteDataSource(apiClient)
            val verifyMapper = SubsVerifyMapper()

            val statusDataSource = SubsStatusRemoteDataSource(apiClient)
            val statusMapper = SubsStatusMapper()

            // The local source receives the same scope and the optional encryptor. An encryptor is
            // not required to build the repository.
            val localDataSource =
                SubscriptionLocalDataSource(appContext, coroutineScope, encryptor)

            return SubscriptionRepository(
                verifyDataSource,
                verifyMapper,
                statusDataSource,
                statusMapper,
                localDataSource,
                loggingCallback,
                coroutineScope
            )
        }
    }

    /**
     * observes subscription data
     */
    fun observeSubscription(): Flow<SubscriptionLocalEntity> {
        return subscriptionLocalDataSource.subscriptionDataFlow()
    }

    /**
     * clear saved subscription data.
     */
    suspend fun clearSubscriptions() {
        // Clears by saving a default-constructed entity rather than deleting anything. Observers
        // of observeSubscription therefore receive that empty entity as a new value.
        subscriptionLocalDataSource.saveSubscriptionData(
            SubscriptionLocalEntity()
        )
        loggingCallback.track(LogEvent.LogMessage("Subscription cleared."))
    }

    /**
     * Returns true if the purchase token is stored as verified.
     */
    suspend fun isPurchaseStored(purchase: Purchase): Boolean {
        // The stored-verified lookup is keyed only by the purchase token. Other purchase fields
        // play no part.
        return subscriptionLocalDataSource.isVerified(purchase.purchaseToken)
    }

    /**
     * verify a subscription. if a verification is already running, its state is returned.
     */
    suspend fun verify(
        request: SubscriptionVerifyRequest2
    ): Flow<SubscriptionVerifyResult> {
        // If a verify is already loading, this request is not started. The caller gets the same
        // flow and so receives the earlier request's result, not one for its own request.
        if (verifyState.value is SubscriptionVerifyResult.VerifyLoading) {
            return verifyState
        }

        // Loading is emitted before the launch. Later calls then hit the guard above, and the
        // returned flow's current value is loading rather than a stale result.
        verifyState.emit(SubscriptionVerifyResult.VerifyLoading)

        // The work runs on the injected scope, not the caller's coroutine. verify returns without
        // waiting, and the call keeps going even if the caller stops collecting.
        coroutineScope.launch {
            verifyInternally(request)
        }

        return verifyState
    }

    private suspend fun verifyInternally(
        request: SubscriptionVerifyRequest2
    ) {
        val result = verifyRemoteDataSource.verify(
            request.toParams()
        )
        when (result) {
            is SubsVerifyResult.SubsVerifySuccess -> {
                // The entity is saved and the token marked verified before success is emitted. A
                // collector reacting to success therefore finds both writes already made.
                val entity =
                    verifyRemoteDataSourceMapper.map(result)
                // persist data inside data source
                subscriptionLocalDataSource.saveSubscriptionData(entity)
                // save as verified
                subscriptionLocalDataSource.verifySubscription(request.purchaseToken)

                loggingCallback.track(LogEvent.LogMessage("Verify: $result"))
                verifyState.emit(
                    SubscriptionVerifyResult.VerifySuccess(
                        entity
                    )
                )
            }
            is SubsVerifyResult.SubsVerifyFailure -> {
                // A failure writes nothing. The error carries whatever entity is stored now, so
                // callers can fall back to the last known subscription.
                val subscriptionEntity = subscriptionLocalDataSource.getSubscriptionData()

                loggingCallback.track(LogEvent.LogValue("Verify", result.error))
                verifyState.emit(
                    SubscriptionVerifyResult.VerifyError(
                        subscriptionEntity, result.error
                    )
                )
            }
            else -> return
        }
    }

    /**
     * fetch the subscription status. if a status request is already running, its state is returned.
     */
    suspend fun status(
        request: SubscriptionRequest
    ): Flow<StatusState> {
        // This is the same guard as in verify, applied to statusState. A second status call made
        // while one is loading gets the first call's result.
        if (statusState.value is StatusState.StatusLoading) {
            return statusState
        }

        statusState.emit(StatusState.StatusLoading)

        coroutineScope.launch {
            statusInternally(request)
        }

        return statusState
    }

    private suspend fun statusInternally(
        request: SubscriptionRequest
    ) {
        // Only the product id and purchase token from the request are sent to the status endpoint.
        val result = statusRemoteDataSource.status(
            SubsStatusRequest(request.productId, request.purchaseToken)
        )
        when (result) {
            is SubsStatusResult.SubsStatusSuccess -> {
                // Unlike verify, a successful status saves the entity but does not mark the
                // purchase token as verified.
                val entity = statusRemoteDataSourceMapper.map(result)
                subscriptionLocalDataSource.saveSubscriptionData(entity)

                loggingCallback.track(LogEvent.LogMessage("Status: $result"))
                statusState.emit(
                    StatusState.StatusSuccess(
                        entity
                    )
                )
            }
            is SubsStatusResult.SubsStatusFailure -> {
                // As in verify, a failure leaves the stored data untouched and pairs the current
                // entity with the error.
                val subscriptionEntity = subscriptionLocalDataSource.getSubscriptionData()

                loggingCallback.track(LogEvent.LogValue("Status:", result.error))
                statusState.emit(
                    StatusState.StatusError(
                        subscriptionEntity, result.error
                    )
                )
            }
            else -> {
                // Any other result type ends here without saving, logging or emitting a new state.
                return
            }
        }
    }

}
