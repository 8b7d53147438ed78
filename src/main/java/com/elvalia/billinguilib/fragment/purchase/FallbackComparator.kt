package com.elvalia.billinguilib.fragment.purchase

import java.util.Comparator
import app.billing.products.PurchasableProductItem

/**
 * Orders items with [comparator]; items it finds equal are ordered by their price in micros.
 */
class FallbackComparator(
    private val comparator: Comparator<PurchasableProductItem>
) : Comparator<PurchasableProductItem> {

    /**
     * The price fallback only applies on a tie, so the inner ordering keeps priority.
     */
    override fun compare(first: PurchasableProductItem, second: PurchasableProductItem): Int {
        val result = comparator.compare(first, second)
        return if (result == 0) {
            // Ties are broken by ascending price, so the cheaper product comes first.
            compareValues(first.skuDetail.priceAmountMicros, second.skuDetail.priceAmountMicros)
        } else {
            result
        }
    }
}
