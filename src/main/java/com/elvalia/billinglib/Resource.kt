package com.elvalia.billinglib

/**
 * Result wrapper carrying a payload of type T. Callers may still cast data themselves, as Kasa does with
 * PurchaseResultData and List<SkuDetails>.
 */
class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: Throwable? = null
) {
    fun isSuccess(): Boolean {
        return status == Status.SUCCESS
    }

    fun isError(): Boolean {
        return status == Status.ERROR
    }

    fun isLoading(): Boolean {
        return status == Status.LOADING
    }

    companion object {
        fun <T> loading(data: T?): Resource<T> {
            return Resource(
                status = Status.LOADING,
                data = data
            )
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(
                status = Status.SUCCESS,
                data = data
            )
        }

        /**
         * Errors may still carry data, so a caller can show partial or earlier results alongside
         * the throwable.
         */
        fun <T> error(data: T?, error: Throwable): Resource<T> {
            return Resource(
                status = Status.ERROR,
                data = data,
                error = error
            )
        }
    }
}
