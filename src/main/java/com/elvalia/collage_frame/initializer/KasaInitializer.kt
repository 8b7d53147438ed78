/*
 * Registers a monthly and a yearly subscription offer with the Kasa billing object, then asks it
 * whether a purchase is valid and stores the pro-user flag from the answer. The check runs on the
 * io scheduler and delivers on the main thread. An active temporary pro period from
 * RateDialogHelper sets the flag to true whatever the purchase result.
 */
package com.elvalia.collage_frame.initializer

import android.app.Application
import appstate.AppStateUtils
import com.elvalia.billinglib.Kasa
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType
import com.elvalia.dialogslib.rate.RateDialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import subscriptionproducts.SubscriptionOffer

object KasaInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        try {
            val kasa = Kasa.getOrCreate(application)
            kasa.setAppSubscriptions(
                arrayListOf(
                    SubscriptionOffer("monthly6d", SubscriptionType.MONTHLY),
                    SubscriptionOffer("yearly6d", SubscriptionType.YEARLY)
                )
            )
            // The pro flag is written only once this result arrives, so until then it keeps
            // whatever value AppStateUtils already holds.
            kasa.isItemPurchased("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { purchaseItemValid ->
                    if (RateDialogHelper.isTempProActive(application)) {
                        AppStateUtils.setProUser(
                            application,
                            true
                        )
                    } else {
                        AppStateUtils.setProUser(application, purchaseItemValid)
                    }
                }
        } catch (e: Exception) {
        }
    }
}
