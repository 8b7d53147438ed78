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
                val thisThing = arg as Throwable

                return DataReliabilityChecker.reportReliabilityError(thisThing)
            }
            4 ->
            {
                val throwable: Throwable? = arg as Throwable?

                val value: CacheResult =
                    CacheResult.Failed
                // Any error, null included, is published as a failed cache result.
                HistoryCache.stateSubject.onNext(value)

                return Unit
            }
            7 ->
            {
                val connection: DatabaseConnection = arg as DatabaseConnection

                val cc: DatabaseStatement = connection.prepare("SELECT * from record_entity");

                try
                {
                    // Column indexes are looked up by name once, before the rows are read.
                    val query: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "url");
                    val queryb: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "file_name");
                    val queryc: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "encoded_file_name");
                    val queryd: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "file_extension");
                    val querye: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "file_path");
                    val queryf: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "created_at");
                    val queryg: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "last_read_at");
                    val queryh: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "etag");
                    val queryi: Int = androidx.compose.foundation.gestures.snapping.d_2.p(cc, "file_total_length");
                    val mutableList: MutableList<RecordEntity> = mutableListOf();
                    while (cc.step())
                    {
                        val item: RecordEntity = RecordEntity(
                            cc.getText(query),
                            cc.getText(queryb),
                            cc.getText(queryc),
                            cc.getText(queryd),
                            cc.getText(querye),
                            cc.getLong(queryf),
                            cc.getLong(queryg),
                            cc.getText(queryh),
                            cc.getLong(queryi)
                        );
                        mutableList.add(item);
                    }

                    return mutableList
                } finally
                {
                    cc.close()
                }
            }
        }
        return Unit
    }
}
