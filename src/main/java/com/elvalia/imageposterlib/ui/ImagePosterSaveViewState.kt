/*
 * Wraps a nullable Resource of File as the save screen's view state.
 */
package com.elvalia.imageposterlib.ui

import app.result.Resource
import java.io.File

data class ImagePosterSaveViewState(
    val resultResource: Resource<File>?
)
