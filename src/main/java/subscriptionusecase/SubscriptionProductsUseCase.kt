/*
 * Passes the product ids to the data source and returns its Observable unchanged, with no caching
 * or mapping.
 */
package subscriptionusecase

import subscriptionproducts.SubscriptionProductDataSource

/**
 * Hands the screens the store details of the app's subscriptions.
 */
class SubscriptionProductsUseCase(
    private val subscriptionProductDataSource: SubscriptionProductDataSource
) {
    fun getSkuDetails(productIds: List<String>) = subscriptionProductDataSource.getSkuDetails(productIds)
}
