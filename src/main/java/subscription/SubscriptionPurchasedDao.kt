/*
 * Room access to the purchased-subscription table: a one-shot and an observed read of every row, a
 * full delete, a replacing insert, and replaceAll, which chains the delete and the insert.
 */
package subscription

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface SubscriptionPurchasedDao {

    @Query("SELECT * FROM subscription_purchased_table")
    fun getAll(): Single<List<SubscriptionPurchasedItem>>

    /**
     * Emits the stored rows now and again after every change of the table.
     */
    @Query("SELECT * FROM subscription_purchased_table")
    fun observeAll(): Flowable<List<SubscriptionPurchasedItem>>

    @Query("DELETE FROM subscription_purchased_table")
    fun deleteAll()

    /**
     * With productId as the key, an incoming row whose productId is already stored overwrites it,
     * and two items of one productId in the list leave only the later one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(purchasedItems: List<SubscriptionPurchasedItem>)

    /**
     * Deletion and insertion run in one transaction, so readers never see the table empty between
     * them; an empty list leaves it empty.
     */
    @Transaction
    fun replaceAll(purchasedItems: List<SubscriptionPurchasedItem>) {
        deleteAll()
        insertAll(purchasedItems)
    }
}
