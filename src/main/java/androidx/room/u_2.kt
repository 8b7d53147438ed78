package androidx.room

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.Completable

/**
 * The DAOs' RxJava helper: a Completable that runs [block] on a writable connection, inside a
 * transaction, when subscribed.
 */
object u_2 {
    @JvmStatic
    fun a(db: RoomDatabase, block: (SQLiteConnection) -> Unit): Completable =
        Completable.fromAction { performBlocking(db, false, true, block) }
}
