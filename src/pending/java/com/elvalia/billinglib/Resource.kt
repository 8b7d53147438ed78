package com.elvalia.billinglib

/**
 * Result wrapper carrying an untyped payload. Callers cast data themselves, as Kasa does with
 * PurchaseResultData and List<SkuDetails>.
 */
class Resource(
    val status: Status,
    val data: Any?,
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
        fun loading(data: Any?): Resource {
            return Resource(
                status = Status.LOADING,
                data = data
            )
        }

        fun success(data: Any?): Resource {
            return Resource(
                status = Status.SUCCESS,
                data = data
            )
        }

        /**
         * Errors may still carry data, so a caller can show partial or earlier results alongside
         * the throwable.
         */
        fun error(data: Any?, error: Throwable): Resource {
            return Resource(
                status = Status.ERROR,
                data = data,
                error = error
            )
        }
    }
}
