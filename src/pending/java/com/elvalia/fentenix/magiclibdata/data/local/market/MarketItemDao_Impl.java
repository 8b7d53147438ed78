/*
 * Implements MarketItemDao for the market_items table. The constructor builds an insertion adapter
 * with an INSERT OR REPLACE statement keyed on marketItemId. getAll wraps a SELECT in a Callable
 * that converts each row into a MarketEntity and hands it to RxRoom.a together with the table
 * name. count runs a COUNT(*) query directly on the calling thread.
 */
package com.elvalia.fentenix.magiclibdata.data.local.market;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import cn.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import r1.m_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketItemDao_Impl implements MarketItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MarketEntity> __insertionAdapterOfMarketEntity;

  public MarketItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketEntity = new EntityInsertionAdapter<MarketEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an id that already exists replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `market_items` (`marketItemId`) VALUES (?)";
      }

      @Override
      public void bind(m_2 statement, MarketEntity entity) {
        // Index 1 is the single placeholder. A null id goes to x0(1), and a non-null id goes to
        // l(1, id).
        if (entity.getMarketItemId() == null) {
          statement.x0(1);
        } else {
          statement.l(1, entity.getMarketItemId());
        }
      }
    };
  }

  @Override
  public g_2 getAll() {
    final String _sql = "SELECT * FROM market_items ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.a(__db, false, new String[] {"market_items"}, new Callable<List<MarketEntity>>() {
      @Override
      public List<MarketEntity> call() throws Exception {
        final Cursor _cursor = p1.b_2.b(__db, _statement, false, null);
        try {
          // The column index is looked up by name once, before the loop, and reused for every row.
          final int _cursorIndexOfMarketItemId = p1.a_2.e(_cursor, "marketItemId");
          // The list is sized to the row count, so an empty table gives an empty list.
          final List<MarketEntity> _result = new ArrayList<MarketEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MarketEntity _item;
            final String _tmpMarketItemId;
            // A null column value becomes a MarketEntity with a null id.
            if (_cursor.isNull(_cursorIndexOfMarketItemId)) {
              _tmpMarketItemId = null;
            } else {
              _tmpMarketItemId = _cursor.getString(_cursorIndexOfMarketItemId);
            }
            _item = new MarketEntity(_tmpMarketItemId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when building a row throws.
          _cursor.close();
        }
      }

      // Every run of the Callable uses the same captured statement, so it is passed to h() only
      // when the Callable is finalized, not after each query.
      @Override
      public void finalize() {
        _statement.h();
      }
    });
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM market_items ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // If the cursor has no first row, the count falls back to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in getAll, the statement is passed to h() right after its single use, following the
      // cursor close.
      _statement.h();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
