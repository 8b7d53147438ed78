package subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A subscription purchase as Play billing last reported it; productId is the key, so each
 * subscription keeps only its latest purchase row.
 */
@Entity(tableName = "subscription_purchased_table")
class SubscriptionPurchasedItem(
    val orderId: String,
    @PrimaryKey
    val productId: String,
    val purchasedToken: String,
    val isAutoRenewing: Boolean,
    val purchaseTime: Long
)
