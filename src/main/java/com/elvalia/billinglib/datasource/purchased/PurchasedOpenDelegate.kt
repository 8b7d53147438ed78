/*
 * Tells Room how to create, drop and check the two purchase tables at schema version 1.
 * createAllTables makes both tables and Room's master table, then stores the identity hash, which
 * Room compares on later opens to detect a changed schema. onOpen starts invalidation tracking.
 * onValidateSchema reads each table's real layout and fails with an expected-versus-found message
 * if it differs.
 */
package com.elvalia.billinglib.datasource.purchased

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import database.SqlHelper

/**
 * Schema version 1 of the purchased database: the in-app and subscription purchase tables.
 */
internal class PurchasedOpenDelegate(
    val database: PurchasedDatabase_Impl,
) : RoomOpenDelegate(
    version = 1,
    identityHash = "bc9155640fe4f4d679ffd415c2dda8fd",
    legacyIdentityHash = "bc9155640fe4f4d679ffd415c2dda8fd",
) {
    override fun createAllTables(connection: SQLiteConnection) {
        // productId is the sole primary key, so with the DAO's INSERT OR REPLACE a second purchase
        // of the same product overwrites the row instead of adding one.
        SqlHelper.execSql("CREATE TABLE IF NOT EXISTS `in_app_purchased_table` (`orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchasedToken` TEXT NOT NULL, `autoRenewing` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, PRIMARY KEY(`productId`))",
            connection
        )
        // Same layout as the in-app table minus quantity, with the flag named isAutoRenewing; the
        // validation below expects these exact names and types.
        SqlHelper.execSql("CREATE TABLE IF NOT EXISTS `subscription_purchased_table` (`orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchasedToken` TEXT NOT NULL, `isAutoRenewing` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, PRIMARY KEY(`productId`))",
            connection
        )
        SqlHelper.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            connection
        )
        // INSERT OR REPLACE lets this run again without a duplicate-key error, leaving a single
        // hash row.
        SqlHelper.execSql(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc9155640fe4f4d679ffd415c2dda8fd')",
            connection
        )
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only the app tables are dropped; the master table stays and gets its hash row replaced
        // when createAllTables runs again.
        SqlHelper.execSql("DROP TABLE IF EXISTS `in_app_purchased_table`", connection)
        SqlHelper.execSql("DROP TABLE IF EXISTS `subscription_purchased_table`", connection)
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Hands the open connection to the database so its invalidation tracker starts watching
        // the two tables.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears full-text-search sync triggers before a migration; neither table here is an FTS
        // table.
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsInApp: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the primary-key position: 1 for productId and 0 for every other
        // column.
        _columnsInApp.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, 1))
        _columnsInApp.put("productId", TableInfo.Column("productId", "TEXT", true, 1, null, 1))
        _columnsInApp.put("purchasedToken", TableInfo.Column("purchasedToken", "TEXT", true, 0, null, 1))
        _columnsInApp.put("autoRenewing", TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, 1))
        _columnsInApp.put("purchaseTime", TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1))
        _columnsInApp.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0, null, 1))
        // The two empty sets mean the table has no foreign keys and no indices.
        val _infoInApp = TableInfo("in_app_purchased_table", _columnsInApp, mutableSetOf(), mutableSetOf())
        val _existingInApp = TableInfo.read(connection, "in_app_purchased_table")
        // TableInfo equality compares columns, keys and indices, so a renamed or added column, a
        // changed type or a moved key fails here and the open fails with this message.
        if (!_infoInApp.equals(_existingInApp)) {
            return RoomOpenDelegate.ValidationResult(false, "in_app_purchased_table(com.elvalia.billinglib.datasource.purchased.inapps.local.PurchasedItem).\n Expected:\n" + _infoInApp + "\n" + " Found:\n" + _existingInApp)
        }
        val _columnsSubscription: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSubscription.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, 1))
        _columnsSubscription.put("productId", TableInfo.Column("productId", "TEXT", true, 1, null, 1))
        _columnsSubscription.put("purchasedToken", TableInfo.Column("purchasedToken", "TEXT", true, 0, null, 1))
        _columnsSubscription.put("isAutoRenewing", TableInfo.Column("isAutoRenewing", "INTEGER", true, 0, null, 1))
        _columnsSubscription.put("purchaseTime", TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1))
        val _infoSubscription = TableInfo("subscription_purchased_table", _columnsSubscription, mutableSetOf(), mutableSetOf())
        val _existingSubscription = TableInfo.read(connection, "subscription_purchased_table")
        // Same check for the subscription table, which has no quantity column.
        if (!_infoSubscription.equals(_existingSubscription)) {
            return RoomOpenDelegate.ValidationResult(false, "subscription_purchased_table(subscription.SubscriptionPurchasedItem).\n Expected:\n" + _infoSubscription + "\n" + " Found:\n" + _existingSubscription)
        }
        // Reached only when both tables match exactly.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
