/*
 * JvmStatic makes execSql a real static method for Java callers; the statement's result rows are
 * never read.
 */
package database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Runs one SQL statement that returns no rows on a Room connection (the open delegates' schema
 * statements).
 */
object SqlHelper {
    @JvmStatic
    fun execSql(sql: String, connection: SQLiteConnection) {
        connection.execSQL(sql)
    }
}
