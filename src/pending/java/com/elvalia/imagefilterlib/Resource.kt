package com.elvalia.imagefilterlib

/**
 * Data is untyped; callers must cast it to whatever the producing call stored.
 */
class Resource(
    val status: Status,
    val data: Any?,
    val error: Throwable? = null
) {
    companion object {
        fun success(data: Any?): Resource {
            return Resource(Status.SUCCESS, data)
        }

        /**
         * Only error carries a Throwable; success and loading leave error null.
         */
        fun error(data: Any?, error: Throwable): Resource {
            return Resource(Status.ERROR, data, error)
        }

        fun loading(data: Any?): Resource {
            return Resource(Status.LOADING, data)
        }
    }

    val isSuccess: Boolean
        get() {
            return status == Status.SUCCESS
        }

    val isError: Boolean
        get() {
            return status == Status.ERROR
        }

    val isLoading: Boolean
        get() {
            return status == Status.LOADING
        }
}
