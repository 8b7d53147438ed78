/*
 * Sets last_read_at to the given timestamp for the row whose url matches, as a callback that
 * receives a SQLiteConnection. The statement is closed in finally even when binding or stepping
 * throws, and a url with no row changes nothing.
 */
package recorder.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import callbacks.UnaryCallback

class UpdateLastReadTransaction(
    private val timestamp: Long,
    private val url: String
) : UnaryCallback {

    override fun invoke(connection: Any?): Any? {
        val _sql: String = "UPDATE record_entity SET last_read_at=? WHERE url = ?"
        val _stmt: SQLiteStatement = (connection as SQLiteConnection).prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, timestamp)
            _argIndex = 2
            _stmt.bindText(_argIndex, url)
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }

}
