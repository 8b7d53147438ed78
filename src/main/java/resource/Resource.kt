package resource

import com.elvalia.japperlib.data.Status

/**
 * A value on its way: loading, loaded (data) or failed (error); data may be given with any status.
 */
data class Resource<T>(val status: Status, val data: T?, val error: Throwable?) {

    fun isLoading(): Boolean = status == Status.LOADING

    fun isSuccess(): Boolean = status == Status.SUCCESS

    fun isError(): Boolean = status == Status.ERROR

    companion object {
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(data: T?, error: Throwable): Resource<T> = Resource(Status.ERROR, data, error)
    }
}
