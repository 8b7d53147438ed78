/*
 * Keeps one process-wide PayBoxClient and forwards sync, reconnect, product lookup, connection
 * state, purchases and local subscriptions to it. initialize() must run before any other call;
 * until then each forwarding method throws IllegalStateException.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import analytics.AnalyticsTracker
import events.EventTracker

object PayBoxInstance {

    /**
     * Stays null until initialize() builds it; every forwarding method checks it before
     * delegating.
     */
    private var client: PayBoxClient? = null

    /**
     * Defaults leave environment, analytics, event tracking and product queries unset, turn debug
     * off and pick SyncType.SUBS as the default sync type.
     */
    fun initialize(
        context: Context,
        payBoxEnvironment: PayBoxEnvironment? = null,
        analytics: AnalyticsTracker? = null,
        eventTracker: EventTracker? = null,
        isDebug: Boolean = false,
        productQueries: List<ProductQuery>? = null,
        defaultSyncType: SyncType = SyncType.SUBS
    ) {

        // Only the first call builds a client; later calls, even with different arguments, leave
        // the existing one in place.
        if (client == null) {

            // The builder receives each argument as given, nulls included, before build() creates
            // the client.
            val _client = PayBoxClient.Builder(context)
                .environment(payBoxEnvironment)
                .analytics(analytics)
                .eventTracker(eventTracker)
                .isDebug(isDebug)
                .productQueries(productQueries)
                .defaultSyncType(defaultSyncType)
                .build()

            client = _client
        }

    }

    /**
     * The Elvis operator throws when the client is missing, and would also throw if the client's
     * own call returned null.
     */
    suspend fun sync(syncType: SyncType) =
        client?.sync(syncType)
            ?: throw IllegalStateException("Call PayBoxInstance.initialize() in your Application onCreate().")

    suspend fun reconnect() =
        client?.reconnect()
            ?: throw IllegalStateException("Call PayBoxInstance.initialize() in your Application onCreate().")

    suspend fun getProducts(productQueries: List<ProductQuery>) =
        client?.getProducts(productQueries)
            ?: throw IllegalStateException("Call PayBoxInstance.initialize() in your Application onCreate().")

    fun getConnectionState() =
        client?.getConnectionState()
            ?: throw IllegalStateException("Call PayBoxInstance.initialize() in your Application onCreate().")

    suspend fun purchase(activity: Activity, purchaseRequest: PurchaseRequest) =
        client?.purchase(activity, purchaseRequest)
            ?: throw IllegalStateException("Call PayBoxInstance.initialize() in your Application onCreate().")


    fun getLocalSubscriptions() =
        client?.getLocalSubscriptions()
            ?: throw IllegalStateException("Call PayBoxInstance.initialize() in your Application onCreate().")
}
