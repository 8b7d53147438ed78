/*
 * Wraps a DAO so callers read and write purchased in-app items as RxJava streams. The read methods
 * build on the DAO's Single, and saveItems defers the insert into a Completable that runs on the
 * io scheduler.
 */
package com.elvalia.billinglib.datasource.purchased.inapps.local

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class InAppPurchasedLocalDataSource(
    private val inAppPurchasedDao: InAppPurchasedDao
) {

    /**
     * Query DB for all purchased in apps.
     */
    fun getAllPurchasedItems(): Single<List<PurchasedItem>> {
        return inAppPurchasedDao.getAll()
    }

    /**
     * Checks whether item is purchased or not.
     */
    fun isItemPurchased(productId: String): Single<Boolean> {
        // Loads the full list and returns true when at least one item's productId equals the
        // argument exactly; an empty table or no match gives false.
        return inAppPurchasedDao.getAll().map {
            it.filter { purchasedItem ->
                purchasedItem.productId == productId
            }.isNotEmpty()
        }
    }

    /**
     * Saves purchased items in local db.
     */
    fun saveItems(inAppPurchasedItems: List<PurchasedItem>): Completable {
        // Nothing is written until the Completable is subscribed, and subscribeOn moves the DAO
        // insert off the caller's thread.
        return Completable.create { emitter ->
            insertItems(inAppPurchasedItems, emitter)
        }.subscribeOn(Schedulers.io())
    }

    private fun insertItems(
        inAppPurchasedItems: List<PurchasedItem>,
        emitter: CompletableEmitter
    ) {
        inAppPurchasedDao.insert(inAppPurchasedItems)
        // Completion is signalled only after insert returns; an exception thrown by insert is
        // routed by Completable.create to onError instead.
        emitter.onComplete()
    }
}
