package app.billing.products

import com.android.billingclient.api.SkuDetails

/**
 * One product the purchase screen can offer, with its store details.
 */
data class PurchasableProductItem(
    val skuDetail: SkuDetails
)
