/*
 * Merges an array of per-file load states into one FilterFetchResult. Each state is mapped three
 * ways: to a status for the overall verdict, to a progress share for the average, and to a
 * DownloadResponse for the combined DownloadFlow. The verdict then picks the result's status and
 * whether a throwable is attached.
 */
package app.filebox.combine

import com.elvalia.japperlib.data.Status
import download.DownloadFlow
import download.DownloadResponse
import fetch.FilterFetchResult
import download.cache.LoadResultState
import rx.Mapper

class ResponseCombiner : Mapper<Any, FilterFetchResult<DownloadFlow>> {
    public override fun apply(response: Any): FilterFetchResult<DownloadFlow> {
        // Throws ClassCastException if the response is not an array or holds anything other than
        // LoadResultState.
        val inputList = (response as Array<*>).map { it as LoadResultState }
        val statusList = inputList.map {
            when (it) {
                is LoadResultState.Loading -> Status.LOADING
                is LoadResultState.Progress -> Status.LOADING
                is LoadResultState.Success -> Status.SUCCESS
                is LoadResultState.Error -> Status.ERROR
            }
        }
        // Any loading response wins over errors; success only when nothing is loading or failed.
        val aggregateStatus = when {
            statusList.any { it == Status.LOADING } -> Status.LOADING
            statusList.any { it == Status.ERROR } -> Status.ERROR
            else -> Status.SUCCESS
        }
        // Average of per-item progress, where Loading counts 0 and finished items, Success or
        // Error, count 1; e.g. Loading, Progress 0.5 and Success give 1.5 / 3 = 0.5. An empty
        // array divides 0 by 0 and gives NaN, while its status falls through to SUCCESS.
        val aggregateProgress = inputList.fold(0f) { acc, state ->
            acc + when (state) {
                is LoadResultState.Loading -> 0f
                is LoadResultState.Progress -> state.progress
                is LoadResultState.Success -> 1f
                is LoadResultState.Error -> 1f
            }
        } / inputList.size
        val combined = inputList.map {
            when (it) {
                is LoadResultState.Loading -> DownloadResponse.Loading(it.record.url)
                is LoadResultState.Progress -> DownloadResponse.Loading(it.record.url)
                is LoadResultState.Success -> DownloadResponse.Success(it.record.url, it.record.originalFilePath)
                is LoadResultState.Error -> DownloadResponse.Error(it.record.url, it.throwable)
            }
        }
        val downloadFlow = DownloadFlow(combined, aggregateProgress)
        // The last error in the list is the one reported.
        val errorThrowable: Throwable? = combined.fold(null) { acc, cur ->
            if (cur is DownloadResponse.Error) cur.throwable else acc
        }
        return when (aggregateStatus) {
            Status.SUCCESS -> FilterFetchResult(Status.SUCCESS, downloadFlow, null)
            // This branch is reached only when some state is Error, which makes the fold above
            // return a non-null throwable.
            Status.ERROR -> FilterFetchResult(Status.ERROR, downloadFlow, errorThrowable!!)
            Status.LOADING -> FilterFetchResult(Status.LOADING, downloadFlow, null)
        }
    }
}
