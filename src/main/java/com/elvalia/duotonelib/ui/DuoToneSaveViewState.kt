/*
 * Holds the save resource, where null means no save is shown.
 */
package com.elvalia.duotonelib.ui

import app.result.Resource
import java.io.File

data class DuoToneSaveViewState(
    val resultResource: Resource<File>?
)
