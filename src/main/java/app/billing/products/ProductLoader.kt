/*
 * Queries Kasa for subscription details, of one product or of every known subscription, and
 * rewraps each answer as Products with the same status and error.
 */
package app.billing.products

import com.elvalia.billinglib.Kasa
import com.elvalia.billinglib.Resource
import io.reactivex.Observable

/**
 * Loads the store details of the products the purchase screen offers.
 */
class ProductLoader(private val kasa: Kasa) {

    data class Products(
        val subscriptionProducts: List<PurchasableProductItem>
    )

    /**
     * Loads the given subscription product, or every subscription the app sells when it is null.
     * The resource keeps the status of the store query.
     */
    fun loadProducts(productId: String?): Observable<Resource<Products>> {
        /**
         * A given id replaces the full list; null falls back to every productId from
         * getSubscriptions.
         */
        val productIds = productId?.let { listOf(it) } ?: kasa.getSubscriptions().map { it.productId }
        return kasa.getSubscriptionSkuDetails(productIds).map { resource ->
            Resource(
                resource.status,
                Products(resource.data.orEmpty().map { PurchasableProductItem(it) }),
                resource.error
            )
        }
    }
}
