/*
 * Holds one nullable Resource of File as immutable state, which is compared and copied by value.
 */
package com.elvalia.doubleexposurelib.ui

import java.io.File
import app.result2.Resource

data class DoubleExposureSaveViewState(
    val resultResource: Resource<File>?
)
