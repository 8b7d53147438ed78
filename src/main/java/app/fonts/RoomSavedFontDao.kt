/*
 * Room-backed repository for saved font ids. save writes one row through a prepared insert adapter
 * inside a Completable. loadFonts turns a reactive query over the saved_font table into a
 * Flowable, so each write to that table makes subscribers receive the whole list again. Both share
 * the RoomDatabase passed in, whose schema the OpenDelegate creates.
 */
package app.fonts

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable

class RoomSavedFontDao_Impl(
  private val __db: RoomDatabase
) : FontRepository {
  private val __insertionAdapterOfSavedFontEntity: EntityInsertAdapter<SavedFontEntity>

  init {
    this.__insertionAdapterOfSavedFontEntity = object : EntityInsertAdapter<SavedFontEntity>() {
      // INSERT OR REPLACE makes saving an already stored fontId overwrite that row instead of
      // failing, so repeated saves of one font keep a single row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `saved_font` (`fontId`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: SavedFontEntity) {
        statement.bindText(1, entity.fontId)
      }
    }
  }

  public override fun save(savedFontEntity: SavedFontEntity):
      Completable = RxRoom.createCompletable(__db, false, true) { _connection ->
        __insertionAdapterOfSavedFontEntity.insert(_connection, savedFontEntity)
      }

  public override fun loadFonts(): Flowable<List<SavedFontEntity>> {
    val _sql: String = "SELECT * FROM saved_font"
    // Listing saved_font as the observed table re-runs this query on every change to it. Null
    // results are dropped, and LATEST keeps only the newest list for a slow subscriber.
    return createFlow<List<SavedFontEntity>>(__db, false, arrayOf<String>("saved_font")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Throws if the result lacks a fontId column, rather than reading a wrong index.
        val _columnIndexOfFontId: Int = getColumnIndexOrThrow(_stmt, "fontId")
        val _result: MutableList<SavedFontEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SavedFontEntity
          val _tmpFontId: String
          _tmpFontId = _stmt.getText(_columnIndexOfFontId)
          _item = SavedFontEntity(_tmpFontId)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when column lookup or stepping throws.
        _stmt.close()
      }
    }.filterNotNull()
      .asObservable(__db.getQueryContext())
      .toFlowable(BackpressureStrategy.LATEST)
  }
}
