/*
 * Turns Record values into DAO calls and applies subscribeOn(Schedulers.io()) to each resulting
 * stream. As a result, subscribing, and with it the query, starts on the io scheduler rather than
 * on the caller's thread.
 */
package recorder.db

import androidx.compose.foundation.gestures.snapping.f_2
import androidx.compose.foundation.gestures.u0_2
import androidx.compose.foundation.lazy.layout.o0_2
import androidx.compose.foundation.pager.l0_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.a0_2
import androidx.media3.exoplayer.b0_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.exoplayer.x_2
import androidx.media3.exoplayer.z_2
import com.elvalia.filebox.recorder.client.RecordDatabase
import download.cache.Record
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.single.d_2
import io.reactivex.schedulers.Schedulers
import repository.ProviderHolder

class RecordRepositoryImpl(
    val dispatcherProvider: k0_2,
    database: RecordDatabase
) : ProviderHolder {

     val dao = database.getRecordDao()

    override fun deleteRecords(  records : ArrayList<Record>):Completable{
        // Only the url of each Record is kept, in list order; an empty list leads to an IN clause
        // with no placeholders in the DAO.
        val urls = records.mapTo(ArrayList<String>()) {
            it.url
        }
        return dao.deleteRecords(urls).subscribeOn(Schedulers.io())
    }
    override fun  findAllRecords():Single<List<RecordEntity>> {
        return dao.findAllRecords().flatMap(a0_2(o0_2(this, 22), 17)).subscribeOn(Schedulers.io())
    }
    override fun  saveRecord(  record : Record):Completable {
        val recordSource = d_2(Single.just(record), x_2(u0_2(4, this, record), 9))
        return recordSource.flatMapCompletable(z_2(l0_2(this, 9), 8)).subscribeOn(Schedulers.io())
    }
    override fun updateLastRead(  timestamp  : Long, url : String):Completable {
        // Looks the url up first, and DeleteOnPositiveCount writes the new timestamp only when
        // that result is above 0; otherwise it completes without touching the table.
        return dao.findRecordOrNull(url).flatMapCompletable(
            g0_2(DeleteOnPositiveCount(this, url, timestamp), 13)
        ).subscribeOn(Schedulers.io())
    }
    override fun findRecord(  url : String):Single<RecordEntity> {
        return dao.findRecordOrNull(url)
            .flatMap(b0_2(f_2(3, this, url), 10)).subscribeOn(Schedulers.io())
    }
    override fun deleteRecord(  record : Record):Completable {
        // Deletion needs only the url, and the other fields of the Record are ignored.
        return dao.deleteRecordByUrl(record.url).subscribeOn(Schedulers.io())
    }


}
