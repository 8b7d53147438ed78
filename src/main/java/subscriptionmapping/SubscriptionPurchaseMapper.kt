/*
 * Drops every purchase not in the PURCHASED state and gives each product of the rest its own row,
 * sharing that purchase's order id, token, renewal flag and time.
 */
package subscriptionmapping

import com.android.billingclient.api.Purchase
import subscription.SubscriptionPurchasedItem

/**
 * Turns Play billing's subscription purchases into the rows of the purchased database: one row
 * per product of each completed purchase (a pending purchase is not paid yet and gives none).
 */
class SubscriptionPurchaseMapper {

    fun map(purchases: List<Purchase>): List<SubscriptionPurchasedItem> {
        // A purchase with no order id is stored with an empty string, since the row's orderId
        // cannot be null.
        return purchases
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { purchase ->
                purchase.skus.map { productId ->
                    SubscriptionPurchasedItem(
                        purchase.orderId ?: "",
                        productId,
                        purchase.purchaseToken,
                        purchase.isAutoRenewing,
                        purchase.purchaseTime
                    )
                }
            }
    }
}
