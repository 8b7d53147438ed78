/*
 * Room access to stored in-app purchases: inserts overwrite rows with the same productId, and
 * reads arrive as one RxJava Single.
 */
package com.elvalia.billinglib.datasource.purchased.inapps.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Single

@Dao
interface InAppPurchasedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(purchasedItems: List<PurchasedItem>)

    @Query("SELECT * FROM in_app_purchased_table")
    fun getAll(): Single<List<PurchasedItem>>

    @Query("DELETE FROM in_app_purchased_table")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(purchasedItems: List<PurchasedItem>)

    @Transaction
    fun replaceAll(purchasedItems: List<PurchasedItem>) {
        // Clearing first drops purchases missing from the new list, and the transaction undoes
        // both steps together if the insert fails.
        deleteAll()
        insertAll(purchasedItems)
    }
}
