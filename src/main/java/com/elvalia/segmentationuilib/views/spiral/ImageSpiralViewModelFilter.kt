/*
 * Filters out resources that are still loading.
 */
package com.elvalia.segmentationuilib.views.spiral

import app.result2.Resource

internal object ImageSpiralViewModelFilter : (Resource<*>) -> Boolean {
    /**
     * True for any non-loading resource, whatever its type argument.
     */
    override fun invoke(resource: Resource<*>) = !resource.isLoading()
}
