package com.telriro.premiumhelper.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.telriro.premiumhelper.Preferences

/**
 * Keeps the stored premium state in step with the purchases that Play billing reports: a
 * purchased product makes the user premium, an answer with none clears it. When billing can't be
 * reached the stored state stays as it was.
 */
class Billing(context: Context, private val preferences: Preferences) : PurchasesUpdatedListener {

    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    fun refreshPurchases() {
        if (client.isReady) {
            queryPurchases()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun queryPurchases() {
        val found = ArrayList<Purchase>()
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { subsResult, subs ->
            if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
            found.addAll(subs)
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { inAppResult, inApps ->
                if (inAppResult.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
                found.addAll(inApps)
                updatePremium(found)
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            updatePremium(purchases)
        }
    }

    private fun updatePremium(purchases: List<Purchase>) {
        val paid = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        preferences.setActivePurchase(paid?.purchaseToken)
    }
}
