/*
 * Wraps a status, optional data and optional error in one immutable value. Each check compares
 * status to one Status constant; only error attaches a Throwable, loading and success always leave
 * it null. Being covariant, Resource<String> fits where Resource<Any> is expected.
 */
package app.result2

import com.elvalia.japperlib.data.Status

/**
 * One result of the font and font-market data: a status (japperlib's) with the data so far and,
 * on error, what went wrong. Made through the factory: loading, success or error.
 */
class Resource<out T>(val status: Status, val data: T?, val error: Throwable?) {

    fun isLoading(): Boolean = status == Status.LOADING

    fun isError(): Boolean = status == Status.ERROR

    fun isSuccess(): Boolean = status == Status.SUCCESS

    companion object factory {

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(data: T?, throwable: Throwable): Resource<T> = Resource(Status.ERROR, data, throwable)
    }
}
