/*
 * Callback that forwards each value it receives to an ObservableEmitter. With kind 0 it rebuilds a
 * Resource according to its status. With any other kind it wraps an Int in
 * MaskState.ProgressState, and a null value throws there.
 */
package app.result.store

import app.result.Resource
import com.elvalia.android_core.data.Status
import mask2.MaskState
import io.reactivex.ObservableEmitter

class StatusEmitter(val kind: Int,
                    val downstream: ObservableEmitter<Any>): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> with(p1 as Resource<*>) {
                when (status) {
                    // SUCCESS needs non-null data and ERROR needs a non-null error, otherwise !!
                    // throws NullPointerException before anything is emitted.
                    Status.SUCCESS -> {
                        downstream.onNext(Resource(Status.SUCCESS, data!!, null))
                    }
                    Status.ERROR -> {
                        downstream.onNext(Resource(Status.ERROR, null, error!!))
                    }
                    Status.LOADING -> {
                        downstream.onNext(Resource(Status.LOADING, data, null))
                    }
                }
            }

            else -> downstream.onNext(MaskState.ProgressState((p1 as Int?)!!))
        }
    }
}
