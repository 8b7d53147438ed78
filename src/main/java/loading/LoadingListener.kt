/*
 * Three argument-free callbacks, one for each stage of loading the photo.
 */
package loading

/**
 * Told by the square fit screen while its photo loads: loading, loaded, or failed (no photo).
 */
interface LoadingListener {
    fun onLoading()

    fun onLoaded()

    fun onFailed()
}
