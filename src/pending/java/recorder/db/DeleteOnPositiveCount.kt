package recorder.db

import callbacks.UnaryCallback
import io.reactivex.Completable

// Updates the last read time only when a record exists for the url.
class DeleteOnPositiveCount(
    private val repository: RecordRepositoryImpl,
    private val url: String,
    private val timestamp: Long
) : UnaryCallback {
    /**
     * The count comes from findRecordOrNull; zero means no row, so there is nothing to update and
     * the result completes at once.
     */
    override fun invoke(count: Any?): Any? {
        return if (count as Int > 0) {
            repository.dao.updateLastRead(timestamp, url)
        } else {
            Completable.complete()
        }
    }

}
