package com.elvalia.imagefilterlib

/**
 * Loading state of resources; the properties below only compare against a single constant.
 */
enum class Status {

    /**
     * Indicates that the resources are loaded successfully.
     */
    SUCCESS,

    /**
     * Indicates that error was occurred during loading process.
     */
    ERROR,

    /**
     * Indicates that the resources are loading.
     */
    LOADING;

    /**
     * Convenience method to check whether status value is success or not.
     *
     * @return true if it is success
     */
    val isSuccess: Boolean
        get() = SUCCESS == this

    /**
     * Convenience method to check whether status value is error or not.
     *
     * @return true if it is error
     */
    val isError: Boolean
        get() = ERROR == this

    /**
     * Convenience method to check whether status value is loading or not.
     *
     * @return true if it is loading
     */
    val isLoading: Boolean
        get() = LOADING == this
}
