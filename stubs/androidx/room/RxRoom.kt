// Stand-in for androidx.room:room-rxjava2 (RxRoom), which Maven Central does not serve: the
// Flowable query builder the hand-written DAOs call, over room-runtime's own query flows, and the
// Completable/Single builders (Room 2.7 signatures) over room-runtime's blocking connection use.
package androidx.room

import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable

class RxRoom {
    companion object {
        /**
         * Runs [block] now and again after every write to [tableNames]; a null result emits
         * nothing.
         */
        @JvmStatic
        fun <T : Any> createFlowable(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            block: (SQLiteConnection) -> T?
        ): Flowable<T> =
            createFlow(db, inTransaction, tableNames, block)
                .filterNotNull()
                .asObservable(db.getQueryContext())
                .toFlowable(BackpressureStrategy.LATEST)

        /** Runs [block] on a connection of [db] each time it is subscribed. */
        @JvmStatic
        fun createCompletable(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> Unit
        ): Completable = Completable.fromAction { performBlocking(db, isReadOnly, inTransaction, block) }

        /** Runs [block] on a connection of [db]; a null result fails with [EmptyResultSetException]. */
        @JvmStatic
        fun <T : Any> createSingle(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> T?
        ): Single<T> = Single.fromCallable {
            performBlocking(db, isReadOnly, inTransaction, block)
                ?: throw EmptyResultSetException("Query returned empty result set.")
        }
    }
}

/** Thrown by a Single query that found no row. */
class EmptyResultSetException(message: String) : RuntimeException(message)
