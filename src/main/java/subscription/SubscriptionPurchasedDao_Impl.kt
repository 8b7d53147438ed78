/*
 * Implements the subscription DAO on a RoomDatabase. Every write runs through performBlocking on a
 * writable connection inside a transaction. The one-shot read wraps a blocking read-only query in
 * a Single, and the observed read is an RxRoom Flowable. Both reads share readAll, and inserts
 * share one adapter built in init.
 */
package subscription

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.reactivex.Flowable
import io.reactivex.Single

public class SubscriptionPurchasedDao_Impl(
  private val __db: RoomDatabase
) : SubscriptionPurchasedDao {
  private val __insertionAdapterOfSubscriptionPurchasedItem: EntityInsertAdapter<SubscriptionPurchasedItem>

  init {
    this.__insertionAdapterOfSubscriptionPurchasedItem = object : EntityInsertAdapter<SubscriptionPurchasedItem>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `subscription_purchased_table` (`orderId`,`productId`,`purchasedToken`,`isAutoRenewing`,`purchaseTime`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionPurchasedItem) {
        statement.bindText(1, entity.orderId)
        statement.bindText(2, entity.productId)
        statement.bindText(3, entity.purchasedToken)
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and readAll turns any
        // non-zero value back into true.
        statement.bindLong(4, if (entity.isAutoRenewing) 1L else 0L)
        statement.bindLong(5, entity.purchaseTime)
      }
    }
  }

  public override fun getAll(): Single<List<SubscriptionPurchasedItem>> = Single.fromCallable {
    performBlocking(__db, true, false) { _connection -> readAll(_connection) }
  }

  /**
   * RxRoom watches the named table and re-runs readAll after each write to it, emitting a whole
   * new list each time.
   */
  public override fun observeAll(): Flowable<List<SubscriptionPurchasedItem>> =
      RxRoom.createFlowable(__db, false, arrayOf("subscription_purchased_table")) { _connection ->
        readAll(_connection)
      }

  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM subscription_purchased_table")
      try {
        // A DELETE yields no rows, so one step runs it, and the finally closes the statement even
        // when the step throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insertAll(purchasedItems: List<SubscriptionPurchasedItem>) {
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfSubscriptionPurchasedItem.insert(_connection, purchasedItems)
    }
  }

  public override fun replaceAll(purchasedItems: List<SubscriptionPurchasedItem>) {
    // The transaction wraps the interface's default body, so its deleteAll and insertAll join it
    // and a failing insert rolls back the delete.
    performBlocking(__db, false, true) { _ ->
      super.replaceAll(purchasedItems)
    }
  }

  private fun readAll(_connection: SQLiteConnection): List<SubscriptionPurchasedItem> {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM subscription_purchased_table")
    try {
      // Indices are looked up once by column name before the loop, and a missing column throws
      // rather than reading a wrong slot.
      val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfPurchasedToken: Int = getColumnIndexOrThrow(_stmt, "purchasedToken")
      val _columnIndexOfIsAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "isAutoRenewing")
      val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
      val _result: MutableList<SubscriptionPurchasedItem> = mutableListOf()
      while (_stmt.step()) {
        _result.add(
          SubscriptionPurchasedItem(
            _stmt.getText(_columnIndexOfOrderId),
            _stmt.getText(_columnIndexOfProductId),
            _stmt.getText(_columnIndexOfPurchasedToken),
            _stmt.getLong(_columnIndexOfIsAutoRenewing).toInt() != 0,
            _stmt.getLong(_columnIndexOfPurchaseTime)
          )
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
