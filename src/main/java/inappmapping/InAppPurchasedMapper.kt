package inappmapping

import com.android.billingclient.api.Purchase
import com.elvalia.billinglib.datasource.purchased.inapps.local.PurchasedItem

/**
 * Turns Play billing's in-app purchases into the rows of the purchased database: one row per
 * product of each completed purchase (a pending purchase is not paid yet and gives none).
 */
class InAppPurchasedMapper {

    fun map(purchases: List<Purchase>): List<PurchasedItem> {
        return purchases
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { purchase ->
                purchase.skus.map { productId ->
                    PurchasedItem(
                        purchase.orderId ?: "",
                        productId,
                        purchase.purchaseToken,
                        purchase.isAutoRenewing,
                        purchase.purchaseTime,
                        purchase.quantity
                    )
                }
            }
    }
}
