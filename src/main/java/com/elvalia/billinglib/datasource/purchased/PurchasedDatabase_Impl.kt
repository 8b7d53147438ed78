/*
 * Room database for the purchase records. It hands out one DAO per table, builds each on first use
 * and then reuses it. Its open, invalidation and clear steps all use the same two table names. The
 * open delegate creates and checks the schema, then calls initInvalidationTracker once the
 * database is open.
 */
package com.elvalia.billinglib.datasource.purchased

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedDao
import com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedDao_Impl
import subscription.SubscriptionPurchasedDao
import subscription.SubscriptionPurchasedDao_Impl
import kotlin.reflect.KClass

@Suppress("ktlint")
internal class PurchasedDatabase_Impl : PurchasedDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so the DAO is built on the first request and every
   * caller, on any thread, gets that same instance.
   */
  private val inAppPurchasedDaoLazy: Lazy<InAppPurchasedDao> = lazy {
    InAppPurchasedDao_Impl(this)
  }

  private val subscriptionPurchasedDaoLazy: Lazy<SubscriptionPurchasedDao> = lazy {
    SubscriptionPurchasedDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    return PurchasedOpenDelegate(this)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The tracker watches both tables, so observers learn when either one changes; there are no
    // shadow or view tables to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "in_app_purchased_table", "subscription_purchased_table")
  }

  public override fun clearAllTables() {
    // The false flag says the tables have no foreign keys; both tables are emptied.
    super.performClear(false, "in_app_purchased_table", "subscription_purchased_table")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Neither DAO needs type converters, since every column is plain text or an integer.
    _typeConvertersMap.put(InAppPurchasedDao::class, emptyList())
    _typeConvertersMap.put(SubscriptionPurchasedDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migrations exist, since the schema is still at version 1.
    return mutableSetOf()
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return mutableListOf()
  }

  public override fun inAppPurchaseDao(): InAppPurchasedDao = inAppPurchasedDaoLazy.value

  public override fun subscriptionPurchasedDao(): SubscriptionPurchasedDao = subscriptionPurchasedDaoLazy.value

  // The open delegate stands outside this class and reaches the tracker set-up through this.
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }
}
