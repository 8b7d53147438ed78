package androidx.compose.animation.core

import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import recorder.db.RecordEntity

/**
 * One callback class of several cases, chosen by [b]. Only case 7 (the record DAO's read of every
 * row) stands here; the other cases wait in src/pending/java (x0_2.2.kt) with their targets.
 */
class x0_2(@JvmField val b: Int) : (Any?) -> Any?
{
    override fun invoke(arg: Any?): Any?
    {
        when (this.b)
        {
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
