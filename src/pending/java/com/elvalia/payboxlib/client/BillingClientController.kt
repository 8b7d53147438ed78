/*
 * Builds one BillingClient from the app context and shares it with the connector, product cache,
 * product source and fetchers. The purchase launcher is registered as the client's listener, so
 * the same object starts purchase flows and receives their updates. Each public billing call first
 * suspends in waitForConnection, which reconnects if the current state allows it, and only then
 * hands off to its helper.
 */
package com.elvalia.payboxlib.client

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ClientProductFetcher
import com.elvalia.payboxlib.client.product.ProductDetailsCache
import com.elvalia.payboxlib.client.product.ProductDetailsSource
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

import connectionlistener.ConnectionListener
import logging.EventTracker
import purchasehistory.PurchaseHistoryFetcher

internal class BillingClientController(
    appContext: Context,
    coroutineScope: CoroutineScope,
    connectionListener: ConnectionListener?,
    loggingCallback: EventTracker
) {

    private val purchaseLauncher = ClientPurchaseLauncher(loggingCallback)

    /**
     * Declaration order matters here because this initializer reads purchaseLauncher, so the
     * launcher must stay declared above it.
     */
    private val billingClient: BillingClient = BillingClient
        .newBuilder(appContext)
        .setListener(purchaseLauncher)
        .enablePendingPurchases()
        .build()

    /**
     * The connector owns the state flow that waitForConnection and getConnectionState read; the
     * external listener it receives may be null.
     */
    private val clientConnector = ClientConnector(
        billingClient = billingClient,
        coroutineScope = coroutineScope,
        connectionListener = connectionListener,
        loggingCallback = loggingCallback
    )

    private val productDetailsCache = ProductDetailsCache(
        billingClient = billingClient,
        loggingCallback = loggingCallback
    )

    private val productDetailsSource = ProductDetailsSource(
        billingClient = billingClient,
        loggingCallback = loggingCallback
    )

    private val productFetcher = ClientProductFetcher(
        productDetailsCache = productDetailsCache,
        productDetailsSource = productDetailsSource,
        billingClient = billingClient,
        loggingCallback = loggingCallback
    )

    private val purchaseFetcher = ClientPurchaseFetcher(
        billingClient = billingClient
    )

    private val purchaseHistory = PurchaseHistoryFetcher(
        billingClient = billingClient
    )

    suspend fun getProducts(productQueries: List<ProductQuery>): ProductFetchResult {
        waitForConnection()
        return productFetcher.getProducts(productQueries)
    }

    suspend fun purchase(activity: Activity, request: PurchaseRequest): PurchaseResult {
        waitForConnection()
        return purchaseLauncher.startPurchase(billingClient, activity, request)
    }

    suspend fun purchases(type: ProductType): PurchaseFetchResult {
        waitForConnection()
        return purchaseFetcher.fetchPurchases(type)
    }

    // connection

    // Reconnects when the current state asks for it, then waits up to 5 seconds to be connected.
    private suspend fun waitForConnection() {
        // Only the first emitted state is checked. A Disconnected state with shouldReconnect false
        // is not reconnected here, so the call just waits for the timeout below.
        val connectionResult = clientConnector.stateFlow.first()
        if (connectionResult is ConnectionState.Disconnected && connectionResult.shouldReconnect) {
            connect()
        }
        // If no Connected state arrives within 5000 ms, withTimeout throws a
        // TimeoutCancellationException. That exception propagates out of getProducts, purchase and
        // purchases instead of a result.
        withTimeout(5000L) {
            getConnectionState().first { connectionState ->
                connectionState is ConnectionState.Connected
            }
        }
    }

    /**
     * Returns the connector's flow directly, so callers observe the same states that gate the
     * billing calls.
     */
    fun getConnectionState(): Flow<ConnectionState> = clientConnector.stateFlow

    /**
     * Whether a new connection attempt actually starts is decided inside the connector's
     * reconnectIfNeeded.
     */
    suspend fun connect() {
        clientConnector.reconnectIfNeeded()
    }
}
