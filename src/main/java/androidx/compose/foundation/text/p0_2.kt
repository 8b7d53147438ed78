/*
 * Runs one delete on whatever connection it is handed. The statement is prepared, bound with
 * 1-based indices, stepped once, and closed in the finally block even if binding or stepping
 * throws.
 */
package androidx.compose.foundation.text

import androidx.sqlite.SQLiteConnection

/**
 * The record DAO's delete of several urls: runs [sql], whose "in (...)" holds one placeholder per
 * url, on the connection it is given, binding the urls in order from 1.
 */
class p0_2(val sql: String, val urls: List<String>) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val statement = (value as SQLiteConnection).prepare(sql)
        try {
            urls.forEachIndexed { index, url -> statement.bindText(index + 1, url) }
            statement.step()
        } finally {
            statement.close()
        }
        return Unit
    }
}
