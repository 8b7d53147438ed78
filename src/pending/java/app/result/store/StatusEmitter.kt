package app.result.store

import app.result.Resource
import com.elvalia.android_core.data.Status
import mask2.MaskState
import qx.n_2

class StatusEmitter(val kind: Int,
                    val downstream: n_2<Any>): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kind 0 re-wraps Resources by status. Any other kind treats the input as an Int progress
        // value.
        when (kind) {
            0 -> with(p1 as Resource<*>) {
                when (status) {
                    Status.SUCCESS -> {
                        // Throws if a SUCCESS resource has no data.
                        downstream.c(Resource(Status.SUCCESS, data!!, null))
                    }
                    Status.ERROR -> {
                        // Throws if an ERROR resource has no error.
                        downstream.c(Resource(Status.ERROR, null, error!!))
                    }
                    Status.LOADING -> {
                        downstream.c(Resource(Status.LOADING, data, null))
                    }
                }
            }

            else -> downstream.c(MaskState.ProgressState((p1 as Int?)!!))
        }
    }
}
