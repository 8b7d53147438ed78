/*
 * A function object whose integer selector picks one action per call. Kind 3 hands a throwable to
 * the reliability checker and returns its result. Kind 4 pushes a failed result into the history
 * cache's state subject. Kind 7 reads the record table through one prepared statement into a list
 * of entities. Any other kind returns Unit and ignores the argument. Each branch casts the
 * argument to the type it needs, so an argument of another type throws at the cast.
 */
package androidx.compose.animation.core

import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import recorder.db.RecordEntity
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import history.cache.HistoryCache

/**
 * One callback class of several cases, chosen by [kind]. Cases 3 (a sticker collection's reliability
 * error reported), 4 (a failed history cache published) and 7 (the record DAO's read of every
 * row) stand here; the other cases wait in src/pending/java (x0_2.2.kt) with their targets.
 */
class x0_2(@JvmField val kind: Int) : (Any?) -> Any?
{
    override fun invoke(arg: Any?): Any?
    {
        when (this.kind)
        {
            3 ->
            {
                // The cast is to a non-null type, so a null argument throws here instead of
                // reaching the checker.
                val thisThing = arg as Throwable

                return DataReliabilityChecker.reportReliabilityError(thisThing)
            }
            4 ->
            {
                val throwable: Throwable? = arg as Throwable?

                val value: CacheResult =
                    CacheResult.Failed
                // Subscribers of stateSubject always receive the same Failed value, whatever
                // throwable arrived.
                HistoryCache.stateSubject.onNext(value)

                return Unit
            }
            7 ->
            {
                val connection: DatabaseConnection = arg as DatabaseConnection

                // The statement is prepared before the try, so the finally block only runs for a
                // statement that was actually created.
                val statement: DatabaseStatement = connection.prepare("SELECT * from record_entity");

                try
                {
                    // All nine indices are computed once, before any row is stepped, and the same
                    // positions are reused for every row.
                    val urlIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "url");
                    val fileNameIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "file_name");
                    val encodedFileNameIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "encoded_file_name");
                    val fileExtensionIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "file_extension");
                    val filePathIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "file_path");
                    val createdAtIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "created_at");
                    val lastReadAtIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "last_read_at");
                    val etagIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "etag");
                    val fileTotalLengthIndex: Int = androidx.compose.foundation.gestures.snapping.d_2.p(statement, "file_total_length");
                    val mutableList: MutableList<RecordEntity> = mutableListOf();
                    // step() returns false once the rows run out, so an empty table gives an empty
                    // list, not null.
                    while (statement.step())
                    {
                        // Arguments follow the column order above; created_at, last_read_at and
                        // file_total_length are read as longs and the other six columns as text.
                        val item: RecordEntity = RecordEntity(
                            statement.getText(urlIndex),
                            statement.getText(fileNameIndex),
                            statement.getText(encodedFileNameIndex),
                            statement.getText(fileExtensionIndex),
                            statement.getText(filePathIndex),
                            statement.getLong(createdAtIndex),
                            statement.getLong(lastReadAtIndex),
                            statement.getText(etagIndex),
                            statement.getLong(fileTotalLengthIndex)
                        );
                        mutableList.add(item);
                    }

                    return mutableList
                } finally
                {
                    // Closing in finally releases the statement both after the list is returned
                    // and when a getter or constructor throws mid-loop.
                    statement.close()
                }
            }
        }
        // Reached by every kind except 3, 4 and 7, since the when has no else branch.
        return Unit
    }
}
