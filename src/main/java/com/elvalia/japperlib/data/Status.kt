/*
 * Tracks an operation as succeeded, failed or loading; isNotLoading is true for both SUCCESS and
 * ERROR.
 */
package com.elvalia.japperlib.data

enum class Status {
    SUCCESS, ERROR, LOADING;

    fun isError(): Boolean {
        return ERROR == this
    }

    fun isLoading(): Boolean {
        return LOADING == this
    }

    fun isNotLoading(): Boolean {
        return LOADING != this
    }

    fun isSuccess(): Boolean {
        return SUCCESS == this
    }
}
