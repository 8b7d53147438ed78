package com.elvalia.doubleexposurelib.ui

import java.io.File
import resource.Resource

/**
 * Holds the save outcome as a File resource, and null is allowed.
 */
data class SyvaVexSaveViewState(
    val resultResource: Resource<File>?
)
