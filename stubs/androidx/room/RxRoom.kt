// Stand-in for androidx.room:room-rxjava2 (RxRoom), which Maven Central does not serve: the
// Flowable query builder the hand-written DAOs call, over room-runtime's own query flows.
package androidx.room

import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteConnection
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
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
    }
}
