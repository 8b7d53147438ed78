/*
 * Room database holding in-app and subscription purchase records, shared as one instance per
 * process. The first getDatabase call builds it from the application context, and later calls
 * return the cached instance.
 */
package com.elvalia.billinglib.datasource.purchased

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedDao
import com.elvalia.billinglib.datasource.purchased.inapps.local.PurchasedItem
import subscription.SubscriptionPurchasedDao
import subscription.SubscriptionPurchasedItem

/**
 * Because the builder uses fallbackToDestructiveMigration, raising the version without a migration
 * drops and recreates the tables, which loses the stored purchases.
 */
@Database(
    entities = [PurchasedItem::class, SubscriptionPurchasedItem::class],
    version = 1,
    exportSchema = false
)
internal abstract class PurchasedDatabase : RoomDatabase() {

    abstract fun inAppPurchaseDao(): InAppPurchasedDao

    abstract fun subscriptionPurchasedDao(): SubscriptionPurchasedDao

    companion object {
        /**
         * Volatile so that a thread reading it outside the lock sees the published reference.
         */
        @Volatile
        private var instance: PurchasedDatabase? = null

        fun getDatabase(context: Context): PurchasedDatabase {
            return instance ?: synchronized(this) {
                // The application context keeps the database from holding on to an Activity.
                val applicationContext = context.applicationContext
                val INSTANCE =
                    Room.databaseBuilder(
                        applicationContext,
                        PurchasedDatabase::class.java, "purchased_database"
                    )
                        .fallbackToDestructiveMigration().build()
                instance = INSTANCE
                INSTANCE
            }
        }
    }
}
