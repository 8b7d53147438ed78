/*
 * Room row for one in-app purchase, keyed by productId, so each product keeps at most one row.
 */
package com.elvalia.billinglib.datasource.purchased.inapps.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "in_app_purchased_table")
class PurchasedItem(
    val orderId: String,
    @PrimaryKey
    val productId: String,
    val purchasedToken: String,
    val autoRenewing: Boolean,
    val purchaseTime: Long,
    val quantity: Int
)
