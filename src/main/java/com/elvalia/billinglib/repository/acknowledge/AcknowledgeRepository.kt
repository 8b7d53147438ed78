/*
 * Acknowledges stored purchases through a remote data source and reports progress as a Resource
 * stream. checkAcknowledges first emits loading, then reads the stored in-app items and the stored
 * subscription items. It keeps those not marked auto-renewing and sends one remote acknowledge
 * call per kept item. The in-app pass runs before the subscription pass on the io scheduler, and
 * the stream ends with one success or error followed by completion.
 */
package com.elvalia.billinglib.repository.acknowledge

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedLocalDataSource
import com.elvalia.billinglib.datasource.purchased.inapps.local.PurchasedItem
import acknowledgeremote.AcknowledgeRemoteDataSource
import io.reactivex.schedulers.Schedulers
import subscription.SubscriptionPurchasedItem
import subscription.SubscriptionPurchasedRepository

class AcknowledgeRepository(
    private val acknowledgeRemoteDataSource: AcknowledgeRemoteDataSource,
    private val inAppPurchasedLocalDataSource: InAppPurchasedLocalDataSource,
    private val subscriptionPurchasedLocalDataSource: SubscriptionPurchasedRepository
) {

    fun checkAcknowledges(): Observable<Resource<Unit>> {
        // Nothing runs until a subscriber arrives, and each subscription repeats the whole
        // read-and-acknowledge pass.
        return Observable.create { emitter ->
            emitAcknowledgeStatus(emitter)
        }
    }

    private fun emitAcknowledgeStatus(emitter: ObservableEmitter<Resource<Unit>>) {
        // Loading is emitted synchronously on the subscribing thread, before any io work starts.
        emitter.onNext(Resource.loading(Unit))

        val inAppPurchasedAcknowledgeCompletable = inAppPurchasedLocalDataSource
            .getAllPurchasedItems()
            .toObservable()
            .flatMapCompletable { purchasedItemList ->
                acknowledgeNewInAppPurchases(purchasedItemList)
            }.subscribeOn(Schedulers.io())

        val subscriptionPurchasedAcknowledgeCompletable = subscriptionPurchasedLocalDataSource
            .getPurchasedItems()
            .toObservable()
            .flatMapCompletable { subscriptionPurchasedItemList ->
                acknowledgeNewSubscriptions(subscriptionPurchasedItemList)
            }.subscribeOn(Schedulers.io())

        // The subscription pass is subscribed only after the in-app pass completes, so a failure
        // in the in-app pass skips it and goes straight to the error branch.
        inAppPurchasedAcknowledgeCompletable
            .andThen(Completable.defer { subscriptionPurchasedAcknowledgeCompletable })
            .subscribeOn(Schedulers.io())
            .subscribe({
                completeEmitter(emitter)
            }, { throwable ->
                if (!emitter.isDisposed) {
                    emitter.onNext(Resource.error(Unit, throwable))
                    emitter.onComplete()
                }
            })
    }

    private fun completeEmitter(emitter: ObservableEmitter<Resource<Unit>>) {
        if (!emitter.isDisposed) {
            emitter.onNext(Resource.success(Unit))
            emitter.onComplete()
        }
    }

    private fun acknowledgeNewInAppPurchases(purchasedItemList: List<PurchasedItem>): Completable {
        // Only items whose autoRenewing flag is false are sent for acknowledgement; for a list of
        // three items with one auto-renewing, two remote calls are made.
        val notAcknowledgedItems = purchasedItemList.filterNot {
            it.autoRenewing
        }

        if (notAcknowledgedItems.isEmpty()) {
            return Completable.complete()
        }

        // All calls are merged: the result completes once every call completes and fails on the
        // first error.
        return Observable.fromIterable(notAcknowledgedItems)
            .flatMapCompletable { purchasedItem ->
                acknowledgeRemoteDataSource.acknowledgeInAppPurchase(
                    purchasedItem
                )
            }
    }

    private fun acknowledgeNewSubscriptions(
        subscriptionPurchasedItemList: List<SubscriptionPurchasedItem>
    ): Completable {
        val notAcknowledgedItems = subscriptionPurchasedItemList.filterNot {
            it.isAutoRenewing
        }

        if (notAcknowledgedItems.isEmpty()) {
            return Completable.complete()
        }

        return Observable.fromIterable(notAcknowledgedItems)
            .flatMapCompletable { purchasedItem ->
                acknowledgeRemoteDataSource.acknowledgeSubscriptionPurchase(
                    purchasedItem
                )
            }
    }
}
