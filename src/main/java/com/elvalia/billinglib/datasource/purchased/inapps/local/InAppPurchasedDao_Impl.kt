/*
 * Room DAO for in_app_purchased_table. Writes go through one reusable insert adapter inside a
 * write transaction, and reads map each row back to a PurchasedItem. getAll puts its query inside
 * a Single, so nothing touches the database until someone subscribes, and every subscription runs
 * the query again.
 */
package com.elvalia.billinglib.datasource.purchased.inapps.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import io.reactivex.Single

public class InAppPurchasedDao_Impl(
  private val __db: RoomDatabase
) : InAppPurchasedDao {
  private val __insertionAdapterOfPurchasedItem: EntityInsertAdapter<PurchasedItem>

  init {
    this.__insertionAdapterOfPurchasedItem = object : EntityInsertAdapter<PurchasedItem>() {
      // OR REPLACE means an item whose productId already exists overwrites that row instead of
      // failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `in_app_purchased_table` (`orderId`,`productId`,`purchasedToken`,`autoRenewing`,`purchaseTime`,`quantity`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PurchasedItem) {
        // Bind indexes start at 1 and follow the column order of the query above.
        statement.bindText(1, entity.orderId)
        statement.bindText(2, entity.productId)
        statement.bindText(3, entity.purchasedToken)
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as true when
        // nonzero.
        statement.bindLong(4, if (entity.autoRenewing) 1L else 0L)
        statement.bindLong(5, entity.purchaseTime)
        // quantity is an Int widened to Long for binding, then narrowed back with toInt on read.
        statement.bindLong(6, entity.quantity.toLong())
      }
    }
  }

  public override fun insert(purchasedItems: List<PurchasedItem>) {
    // The flags ask for a writable connection inside a transaction, so a list is inserted all or
    // nothing.
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfPurchasedItem.insert(_connection, purchasedItems)
    }
  }

  public override fun getAll(): Single<List<PurchasedItem>> = Single.fromCallable {
    // Read-only and without a transaction, since one SELECT needs neither.
    performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM in_app_purchased_table")
      try {
        // Columns are looked up by name once, before the loop, so the order of SELECT * does not
        // matter; a missing column throws.
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfPurchasedToken: Int = getColumnIndexOrThrow(_stmt, "purchasedToken")
        val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
        val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _result: MutableList<PurchasedItem> = mutableListOf()
        // An empty table gives an empty list, never null.
        while (_stmt.step()) {
          _result.add(
            PurchasedItem(
              _stmt.getText(_columnIndexOfOrderId),
              _stmt.getText(_columnIndexOfProductId),
              _stmt.getText(_columnIndexOfPurchasedToken),
              _stmt.getLong(_columnIndexOfAutoRenewing).toInt() != 0,
              _stmt.getLong(_columnIndexOfPurchaseTime),
              _stmt.getLong(_columnIndexOfQuantity).toInt()
            )
          )
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM in_app_purchased_table")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insertAll(purchasedItems: List<PurchasedItem>) {
    // Identical to insert: same adapter, same write transaction.
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfPurchasedItem.insert(_connection, purchasedItems)
    }
  }

  public override fun replaceAll(purchasedItems: List<PurchasedItem>) {
    // The transaction wraps the interface's default replaceAll, so all of its database work
    // commits together or not at all.
    performBlocking(__db, false, true) { _ ->
      super.replaceAll(purchasedItems)
    }
  }
}
