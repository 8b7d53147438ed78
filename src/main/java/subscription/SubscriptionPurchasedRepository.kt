/*
 * Wraps the DAO for callers: the replacing write is deferred in a Completable moved onto the io
 * scheduler, while both reads pass through as the DAO returns them.
 */
package subscription

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The local store of subscription purchases: what Play billing reported last, kept in the
 * purchased database.
 */
class SubscriptionPurchasedRepository(
    private val subscriptionPurchasedDao: SubscriptionPurchasedDao
) {

    /**
     * Replaces the stored purchases with the given list (the whole current list from Play), so a
     * subscription that ended is no longer stored. Runs on the io scheduler when subscribed.
     */
    fun insertPurchasedItems(purchasedItems: List<SubscriptionPurchasedItem>): Completable {
        return Completable.fromAction {
            subscriptionPurchasedDao.replaceAll(purchasedItems)
        }.subscribeOn(Schedulers.io())
    }

    fun observePurchasedItems(): Observable<List<SubscriptionPurchasedItem>> {
        // The Flowable becomes an Observable with no back-pressure, and each table change still
        // delivers one full list.
        return subscriptionPurchasedDao.observeAll().toObservable()
    }

    fun getPurchasedItems(): Single<List<SubscriptionPurchasedItem>> {
        return subscriptionPurchasedDao.getAll()
    }
}
