/*
 * Maps one item to a result picked by kind. Kind 8 turns a fetch result holding a FilterResponse
 * into one holding only its overlay list, keeping the status and error. Kind 0 reads a resource's
 * success flag, kind 2 hands a throwable to the global error reporter, and kinds 3 and 4 drop a
 * throwable. Kind 5 returns the item unchanged, kind 7 narrows a Long, and any other kind reads a
 * Context's display density.
 */
package app.callback

import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.japperlib.data.Status
import app.result2.Resource as FilterFetchResult
import android.content.Context
import android.util.Log
import app.result.Resource
import reporting.ErrorReporter

/**
 * Single-argument mapping whose behaviour is chosen by [kind]. The cases whose targets are in main
 * stand here (8 is a filter response narrowed to its overlay list); the others (1, 6) wait in
 * src/pending/java (MappingAction.2.kt).
 */
class MappingAction(
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = when (kind) {
        8 -> run {
            val itemFetchResult = item as FilterFetchResult<*>
            val status = itemFetchResult.status
            val overlays: Any? = itemFetchResult.data
            val errorMessage = itemFetchResult.error
            // The status ordinal picks the branch: 0 becomes SUCCESS, 1 becomes ERROR and 2
            // becomes LOADING, so reordering that enum changes the mapping.
            when (status.ordinal) {
                0 -> {
                    FilterFetchResult(
                        Status.SUCCESS,
                        (overlays as FilterResponse?)?.overlayList,
                        null
                    )
                }
                1 -> {
                    // An error message is required here; a null one throws NullPointerException.
                    FilterFetchResult(
                        Status.ERROR,
                        (overlays as FilterResponse?)?.overlayList,
                        errorMessage!!
                    )
                }
                2 -> {
                    FilterFetchResult(
                        Status.LOADING,
                        (overlays as FilterResponse?)?.overlayList,
                        null
                    )
                }
                else -> throw kotlin.NoWhenBranchMatchedException()
            }
        }
        0 -> run {
            val resource2 = item as Resource<*>
            resource2.isSuccess
        }
        2 -> run {
            val nonNullError = item as Throwable
            val errorReporter = ErrorReporter.listener
            // Without a registered reporter the error is only logged as a reminder, and the ?.
            // call then skips reporting.
            if (errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            errorReporter?.report(nonNullError)
            Unit
        }
        3 -> run {
            val nonCancellationException = item as Throwable
            Unit
        }
        4 -> run {
            val throwable = item as Throwable
            Unit
        }
        5 -> run {
            item
        }
        // toInt keeps the low 32 bits, so 4294967297 becomes 1.
        7 -> run {
            (item as Long).toInt()
        }
        else -> run {
            (item as Context).resources.displayMetrics.density
        }
    }
}
