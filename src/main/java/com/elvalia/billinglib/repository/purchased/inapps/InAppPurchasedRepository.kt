/*
 * Keeps a local store of in-app purchases in step with the remote source and exposes purchase
 * checks and the purchase flow. Creating the repository starts a subscription that maps each
 * successful remote fetch to local items and saves them, and ownership lookups read only that
 * local store. Purchasing and update queries go straight to the remote source.
 */
package com.elvalia.billinglib.repository.purchased.inapps

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedLocalDataSource
import com.elvalia.billinglib.PurchaseInfo
import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.datasource.purchased.inapps.remote.InAppPurchasedRemoteDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import inappmapping.InAppPurchasedMapper
import io.reactivex.schedulers.Schedulers

class InAppPurchasedRepository(
    private val inAppPurchasedRemoteDataSource: InAppPurchasedRemoteDataSource,
    private val inAppPurchasedLocalDataSource: InAppPurchasedLocalDataSource,
    private val inAppPurchasedMapper: InAppPurchasedMapper
) {
    /**
     * Holds the fetch-and-save subscription started at construction.
     */
    private val disposables = CompositeDisposable()

    init {
        observeInAppPurchases()
    }

    /**
     * Answers from local data only, so it reflects just what the background sync has saved so far.
     */
    fun getInAppPurchase(productId: String): Single<Boolean> {
        return inAppPurchasedLocalDataSource.isItemPurchased(productId)
    }

    private fun observeInAppPurchases() {
        disposables.add(
            inAppPurchasedRemoteDataSource.fetchInAppPurchases().filter {
                // Loading and error results are dropped, so only successful fetches reach the
                // mapper and the save step.
                it.isSuccess()
            }.map {
                inAppPurchasedMapper.map(it.data!!)
            }.flatMapCompletable { purchaseDataList ->
                inAppPurchasedLocalDataSource.saveItems(purchaseDataList)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    fun launchPurchaseFlow(activity: Activity, product: SkuDetails): Observable<Resource<PurchaseInfo>> {
        // The remote purchase call is subscribed on the io scheduler, and no observeOn is applied
        // here.
        return inAppPurchasedRemoteDataSource.purchase(activity, product)
            .subscribeOn(Schedulers.io())
    }

    fun observePurchaseUpdates(): Completable {
        return inAppPurchasedRemoteDataSource.queryPurchasesCompletable()
    }

}
