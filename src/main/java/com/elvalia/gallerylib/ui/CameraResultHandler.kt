/*
 * Takes the camera outcome as a Boolean and, on success, passes the fragment's stored camera URI,
 * if any, to the view model.
 */
package com.elvalia.gallerylib.ui

class CameraResultHandler(private val fragment: GalleryFragment) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        if (result as Boolean) {
            val uri = fragment.cameraUri
            if (uri != null) {
                fragment.viewModel.onCameraResult(uri)
            }
        }

        return Unit
    }

}
