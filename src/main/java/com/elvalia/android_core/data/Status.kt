package com.elvalia.android_core.data

/**
 * Enum class for determining the status of the Resource.
 */
enum class Status {
    /**
     * Values describe a Resource: in progress, finished with data, or failed.
     */
    LOADING,
    SUCCESS,
    ERROR
}
