package com.elvalia.billinglib.repository.purchased.subscriptions

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.PurchaseInfo
import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.datasource.purchased.subscriptions.remote.SubscriptionPurchasedRemoteDataSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import subscriptionmapping.SubscriptionPurchaseMapper
import subscription.SubscriptionPurchasedRepository

class SubscriptionsPurchasedRepository(
    private val subscriptionPurchasedRemoteDataSource: SubscriptionPurchasedRemoteDataSource,
    private val subscriptionPurchasedLocalDataSource: SubscriptionPurchasedRepository,
    private val subscriptionPurchaseMapper: SubscriptionPurchaseMapper
) {

    //composite disposable
    private val disposables = CompositeDisposable()

    /**
     * Starts syncing at construction, so every instance begins copying remote purchases into the
     * local store before any method is called.
     */
    init {
        //observe purchases
        observeSubscriptionPurchases()
    }

    /**
     * observe subscription purchases
     *
     * listen google play purchases and insert them
     * to the local database
     */
    private fun observeSubscriptionPurchases() {
        // Only successful resources reach the mapper, so the data!! assertion relies on a
        // successful resource always carrying data. The subscription is added to the disposables
        // and lives as long as this object.
        disposables.add(
            subscriptionPurchasedRemoteDataSource.fetchSubscriptionPurchases()
                .filter { resource -> resource.isSuccess() }
                .map { resource -> subscriptionPurchaseMapper.map(resource.data!!) }
                .flatMapCompletable {
                    subscriptionPurchasedLocalDataSource.insertPurchasedItems(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    /**
     * checks if the user has subscribed to an existed subscription
     * @return true if the user has subscribed any product, otherwise false
     */
    fun hasAnySubscription(): Observable<Boolean> {
        // Emits again whenever the local items change. An empty list maps to false, so the answer
        // follows each sync from the remote source.
        return subscriptionPurchasedLocalDataSource
            .observePurchasedItems()
            .map { purchasedItems -> purchasedItems.isNotEmpty() }.subscribeOn(Schedulers.io())
    }

    /**
     * launches the google purchase screen
     *
     * @param activity activity that will be used for launching the purchase screen
     * @param product product that will be used to launching the purchase screen
     */
    fun purchase(activity: Activity, product: SkuDetails): Observable<Resource<PurchaseInfo>> {
        return subscriptionPurchasedRemoteDataSource.purchase(activity, product).subscribeOn(Schedulers.io())
    }

    /**
     * Passes the remote purchase query through unchanged, without the scheduler switch the other
     * public methods apply.
     */
    fun observeUpdates() = subscriptionPurchasedRemoteDataSource.getPurchaseQuery()
}
