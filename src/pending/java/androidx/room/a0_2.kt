/*
 * Runs one of several single-argument conversions chosen by b at construction: stepping a
 * statement, counting sticker collections, testing a result, narrowing a Long, wrapping an Int or
 * discarding a Throwable; each cast throws if the argument has another type.
 */
package androidx.room

import androidx.compose.ui.text.font.u_2
import boxing.IntHolder
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao_Impl
import com.telriro.premiumhelper.util.OperationResult
import sqlite.SqliteConnection
import sqlite.SqliteStatement

// Several single-argument functions share this class; [b] selects which one runs.
class a0_2(@JvmField val b: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any = when (b) {
        0 -> (value as SqliteStatement).step()
        1 -> {
            value as Throwable
            Unit
        }

        2 -> StickerCollectionDao_Impl.countCollections(value as SqliteConnection)
        // True for any OperationResult except a Failure.
        3 -> value as OperationResult !is OperationResult.Failure
        // Keeps only the low 32 bits, so Longs outside Int range wrap.
        4 -> (value as Long).toInt()
        5 -> {
            value as Throwable
            Unit
        }

        6 -> {
            value as Throwable
            Unit
        }

        // Any b other than 0 through 7 falls to the IntHolder case.
        7 -> u_2(value as Int)
        else -> IntHolder(value as Int)
    }
}
