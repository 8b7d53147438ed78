/*
 * Three load states, with one predicate to test for each.
 */
package com.elvalia.segmentationuilib

enum class Status {
    SUCCESS,
    ERROR,
    LOADING;

    fun isError(): Boolean = ERROR == this

    fun isLoading(): Boolean = LOADING == this

    fun isSuccess(): Boolean = SUCCESS == this
}
