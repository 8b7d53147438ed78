/*
 * Pairs a nullable value with a Status and an optional Throwable, created through the companion
 * factories and checked through the three status flags.
 */
package com.elvalia.imagefilterlib

class Resource<T>(
    @JvmField val status: Status,
    @JvmField val data: T?,
    @JvmField val error: Throwable? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        /**
         * Only this factory sets error; success and loading leave it null, while data may be null
         * in every state.
         */
        fun <T> error(data: T?, error: Throwable): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }

        fun <T> loading(data: T?): Resource<T> {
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
