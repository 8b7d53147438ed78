/*
 * Tags a result with a LOADING, SUCCESS or ERROR status and optional data; the factories build
 * each kind, and only createError sets the error.
 */
package com.elvalia.imagedriplib

internal class Resource(val status: Status, val data: Any?, val error: Throwable? = null) {

    companion object {
        fun createSuccess(data: Any?): Resource =
            Resource(Status.SUCCESS, data)

        fun createError(data: Any?, error: Throwable): Resource =
            Resource(Status.ERROR, data, error)

        fun createLoading(data: Any?): Resource =
            Resource(Status.LOADING, data)
    }

    fun isLoading(): Boolean = status == Status.LOADING

    fun isSuccess(): Boolean = status == Status.SUCCESS

    fun isError(): Boolean = status == Status.ERROR
}
