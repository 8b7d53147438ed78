package inappusecase

import inappproducts.InAppProductDetailRemoteDataSource

/**
 * Hands the screens the store details of in-app products.
 */
class InAppProductsUseCase(
    private val inAppProductDetailRemoteDataSource: InAppProductDetailRemoteDataSource
) {
    fun getSkuDetails(productIds: List<String>) = inAppProductDetailRemoteDataSource.getSkuDetails(productIds)
}
