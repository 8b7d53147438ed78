/*
 * Keeps subscription data and a per-purchase-token verified flag in three DataStore files: one for
 * subscription entities and two holding the same lookup type, one encrypted and one plain. On
 * construction it launches a migration on the given scope that copies any encrypted lookup entries
 * into the plain store and then empties the encrypted store. Verification reads and writes use
 * only the plain store. Migration failures go to the optional error callback instead of being
 * thrown.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import crypto.Encryptor
import errors.ErrorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import serializers.EncryptedVerifySerializer
import serializers.PlainSerializer
import serializers.SubscriptionSerializer

internal class SubscriptionLocalDataSource(
    private val applicationContext: Context,
    private val coroutineScope: CoroutineScope,
    private val errorCallback: ErrorCallback?
) {

    private val Context.subscriptionDataStore: DataStore<SubscriptionLocalEntity>
            by dataStore(
                fileName = "subs_data_file_plain.json",
                serializer = SubscriptionSerializer()
            )

    private val Context.verifyLookUpEncryptedDataStore: DataStore<VerifyLookUpEntity>
            by dataStore(
                fileName = "verify_lookup_file.json",
                serializer = EncryptedVerifySerializer(
                    encryptor = Encryptor()
                )
            )

    private val Context.verifyLookUpDataStore: DataStore<VerifyLookUpEntity>
            by dataStore(
                fileName = "verify_lookup_file_plain.json",
                serializer = PlainSerializer()
            )

    init {
        // Runs asynchronously, so a read issued right after construction may see the plain store
        // before migrated entries arrive.
        coroutineScope.launch {
            migrateVerifyLookUp()
        }
    }

    // Moves the entries of the encrypted lookup store into the plain one, then clears the encrypted store.
    private suspend fun migrateVerifyLookUp() {
        try {
            val verifyDataToBeMigrated = applicationContext.verifyLookUpEncryptedDataStore.data.first()

            if (verifyDataToBeMigrated.map.isEmpty())
                return

            applicationContext.verifyLookUpDataStore.updateData {
                var mutableMap = it.map.toMutableMap()
                // putAll lets an encrypted entry overwrite a plain entry for the same token.
                mutableMap.putAll(verifyDataToBeMigrated.map)
                VerifyLookUpEntity(mutableMap)
            }

            // Cleared only after the plain write succeeds, so a failure above leaves the encrypted
            // copy in place for the next construction to retry.
            applicationContext.verifyLookUpEncryptedDataStore.updateData {
                VerifyLookUpEntity(mapOf())
            }
        } catch (exception: Exception) {
            errorCallback?.onError(exception)
        }
    }

    suspend fun getSubscriptionData(): SubscriptionLocalEntity {
        return applicationContext.subscriptionDataStore.data.first()
    }

    fun subscriptionDataFlow(): Flow<SubscriptionLocalEntity> {
        return applicationContext.subscriptionDataStore.data
    }

    suspend fun saveSubscriptionData(subscriptionData: SubscriptionLocalEntity) {
        // Replaces the whole stored entity rather than merging fields.
        applicationContext.subscriptionDataStore.updateData { subscriptionData }
    }

    suspend fun isVerified(purchaseToken: String): Boolean {
        val verification = applicationContext.verifyLookUpDataStore.data.first().map[purchaseToken]
        // A token absent from the map counts as not verified.
        return verification ?: false
    }

    suspend fun verifySubscription(purchaseToken: String): VerifyLookUpEntity? {
        // Returns the updated snapshot; marking an already verified token again leaves the map
        // unchanged.
        return applicationContext.verifyLookUpDataStore.updateData {
            val mutableMap = it.map.toMutableMap()
            mutableMap[purchaseToken] = true
            VerifyLookUpEntity(mutableMap)
        }
    }

}
