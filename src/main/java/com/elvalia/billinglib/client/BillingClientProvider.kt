/*
 * Wraps one Play Billing client, publishes its connection state through a replaying subject and
 * reconnects with growing delays. Construction starts the first connection. The setup and
 * disconnect callbacks map the result to a ClientConnectionState, publish it, and schedule a retry
 * for every state other than CONNECTED. Purchase updates from the client are passed on to the
 * registered listeners. connect and isServiceAvailable turn that state into Rx streams that finish
 * on the first matching value.
 */
package com.elvalia.billinglib.client

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class BillingClientProvider private constructor(
    context: Context
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The constructor is private, so create is the only way to get an instance; each call builds a
     * new client and starts connecting.
     */
    companion object {
        fun create(context: Context): BillingClientProvider = BillingClientProvider(context)
    }

    /**
     * Doubles after every retry, so waits run 1, 2, 4 … 512 seconds; the eleventh would be 1024 s
     * and is capped to 15 minutes.
     */
    private var retryBackoff = 1.seconds
    /**
     * Kept so another failure callback can't queue a second retry while one is pending.
     */
    private var retryJob: Job? = null

    /**
     * Built on the application context, and registering this as the listener sends purchase
     * updates through onPurchasesUpdated.
     */
    private val billingClient =
        BillingClient.newBuilder(context.applicationContext).enablePendingPurchases().setListener(this).build()

    /**
     * Listeners are notified in the order they were added, and none can be removed.
     */
    private val purchaseListeners = mutableListOf<PurchasesUpdatedListener>()
    /**
     * Replays the latest state to each new subscriber. It is empty until startConnection first
     * emits CONNECTING.
     */
    private val connectionStateSubject = BehaviorSubject.create<ClientConnectionState>()

    init {
        startConnection()
    }

    /**
     * purchases can be null and is passed on unchanged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        purchaseListeners.forEach { it.onPurchasesUpdated(billingResult, purchases) }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // BILLING_UNAVAILABLE is the only code mapped to SERVICE_UNAVAILABLE. Unlisted codes, such
        // as DEVELOPER_ERROR, become ERROR.
        val billingConnectionState = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> ClientConnectionState.CONNECTED

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> ClientConnectionState.SERVICE_UNAVAILABLE

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> ClientConnectionState.DISCONNECTED

            else -> ClientConnectionState.ERROR
        }

        connectionStateSubject.onNext(billingConnectionState)

        // SERVICE_UNAVAILABLE also leads to a retry.
        if (billingConnectionState != ClientConnectionState.CONNECTED) {
            scheduleRetryConnection()
        }
    }

    override fun onBillingServiceDisconnected() {
        connectionStateSubject.onNext(ClientConnectionState.DISCONNECTED)
        scheduleRetryConnection()
    }

    fun addPurchaseUpdatedListener(purchaseUpdatedListener: PurchasesUpdatedListener) {
        purchaseListeners.add(purchaseUpdatedListener)
    }

    /**
     * Completes on the first CONNECTED, at once if the subject already holds it. Failed attempts
     * don't end it, so it keeps waiting across retries.
     */
    fun connect(): Completable {
        return Completable.create { emitter ->
            connectionStateSubject
                .filter { clientConnectionState -> clientConnectionState == ClientConnectionState.CONNECTED }
                .subscribeOn(Schedulers.io())
                .subscribe { emitter.onComplete() }
        }
    }

    fun getBillingClient() = billingClient

    /**
     * Starts its own connection attempt (or waits for the one under way) and emits true unless the
     * first settled state is SERVICE_UNAVAILABLE, so DISCONNECTED and ERROR count as available.
     */
    fun isServiceAvailable(): Observable<Boolean> {
        return Observable.create { emitter ->
            startConnection()

            // startConnection has just set CONNECTING, so the replayed value is filtered out and
            // the answer comes from the next callback, not from an earlier result.
            connectionStateSubject
                .filter { clientConnectionState ->
                    clientConnectionState != ClientConnectionState.CONNECTING
                }
                .subscribeOn(Schedulers.io())
                .subscribe { clientConnectionState ->
                    emitter.onNext(ClientConnectionState.SERVICE_UNAVAILABLE != clientConnectionState)
                    // Only the first settled state is reported, and later values after completion
                    // are dropped.
                    emitter.onComplete()
                }
        }
    }

    private fun scheduleRetryConnection() {
        if (retryJob?.isActive == true) {
            return
        }

        // Reconnects after the current backoff (at most 15 minutes), then doubles the backoff
        retryJob = GlobalScope.launch {
            delay(minOf(retryBackoff, 15.minutes))
            startConnection()
            // Runs right after startConnection returns, before that attempt's result arrives.
            retryBackoff *= 2
        }
    }

    // One attempt at a time on the one client: it refuses a second start while connecting
    // ("already connecting", DEVELOPER_ERROR), which would read as ERROR, i.e. available.
    @Synchronized
    private fun startConnection() {
        if (connectionStateSubject.value == ClientConnectionState.CONNECTING) return
        // Published before starting, so the guard above and isServiceAvailable see that an attempt
        // is under way.
        connectionStateSubject.onNext(ClientConnectionState.CONNECTING)
        billingClient.startConnection(this)
    }
}
