/*
 * Two argument-free callbacks that the gallery calls on its host, neither returning a result.
 */
package listeners

/**
 * What the gallery asks of the screen that holds it: show the loading view while the picked
 * images are read, and close the gallery.
 */
interface LoadingListener {
    fun showLoading()

    fun closeGallery()
}
