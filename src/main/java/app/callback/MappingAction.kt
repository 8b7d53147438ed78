package app.callback

import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.japperlib.data.Status
import app.result2.Resource as FilterFetchResult

/**
 * Single-argument mapping whose behaviour is chosen by [kind]. Only the case whose caller is in
 * main stands here: 8, a filter response narrowed to its overlay list. The other cases wait in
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
            // Branches on ordinal, so this depends on the declaration order of the status enum: 0
            // success, 1 error, 2 loading.
            when (status.ordinal) {
                0 -> {
                    // The FilterResponse payload is replaced by its overlay list, and the error is
                    // dropped outside the error state.
                    FilterFetchResult(
                        Status.SUCCESS,
                        (overlays as FilterResponse?)?.overlayList,
                        null
                    )
                }
                1 -> {
                    // The error state requires a non-null message; a null one throws here.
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
        else -> null
    }
}
