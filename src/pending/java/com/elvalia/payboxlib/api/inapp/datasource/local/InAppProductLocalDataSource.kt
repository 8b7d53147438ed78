package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Local data source for in-app product storage.
 * It stores in-app product information in local files.
 *
 * @param applicationContext application context
 */
internal class InAppProductLocalDataSource(applicationContext: Context) {

    private val context = applicationContext

    private val inAppProductSerializer = InAppProductSerializer()
    private val inAppProductVerifiedSerializer = InAppProductVerifiedSerializer()

    /**
     * The dataStore delegate must stay at this single declaration per file name, since two
     * DataStore instances open on the same file fail at runtime.
     */
    private val Context.inAppProductDataStore by dataStore(
        fileName = "in_app_data_file.json",
        serializer = inAppProductSerializer
    )

    /**
     * Kept in a separate file so the verified product id survives saveInAppProductData overwriting
     * the product data.
     */
    private val Context.inAppProductVerifiedLookUpDataStore by dataStore(
        fileName = "in_app_verified_data_file.json",
        serializer = inAppProductVerifiedSerializer
    )

    /**
     *  Returns the in-app product data.
     *
     * @return [LocalData] in-app product data
     */
    suspend fun getInAppProductData(): LocalData {
        // Suspends until the first value is read from disk and returns that snapshot, not later
        // updates.
        return getInAppProductDataStore(context).data.first()
    }


    fun getInAppProductFlow(): Flow<LocalData> = getInAppProductDataStore(context).data


    /**
     * Returns the in-app product data store of the given context.
     *
     * @param context application context
     * @return [DataStore] in-app product local file data source
     */
    private fun getInAppProductDataStore(context: Context): DataStore<LocalData> {
        return context.inAppProductDataStore
    }

    private fun getInAppProductVerifiedLookUpDataStore(context: Context): DataStore<LocalProductResult> {
        return context.inAppProductVerifiedLookUpDataStore
    }

    private suspend fun getInAppProductVerifiedLookUp(): LocalProductResult {
        return getInAppProductVerifiedLookUpDataStore(context).data.first()
    }

    /**
     * Checks whether the in-app product is verified.
     *
     * @return [Boolean] true if the in-app product is verified, false otherwise.
     */
    suspend fun isInAppProductVerified(productId: String?): Boolean {
        // A null productId compares equal to an empty lookup whose productId is null, so it
        // returns true.
        return getInAppProductVerifiedLookUp().productId == productId
    }

    /**
     * Saves the in-app product data.
     *
     * @param inAppProductData [LocalData] in-app product data
     */
    suspend fun saveInAppProductData(
        inAppProductData: LocalData
    ) {
        // Replaces the whole stored value rather than merging it into the previous one.
        getInAppProductDataStore(context).updateData {
            inAppProductData
        }
    }

    /**
     * Records only the product id of the purchase result; a null purchaseProcessResult stores a
     * null id.
     */
    suspend fun verifyInAppProduct(inAppProductData: LocalData) {

        getInAppProductVerifiedLookUpDataStore(context).updateData {
            LocalProductResult(
                productId = inAppProductData.purchaseProcessResult?.productId
            )
        }
    }
}
