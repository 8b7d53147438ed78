/*
 * Carries a nullable Resource wrapping a File; JvmField exposes it to Java as a public field
 * without a getter.
 */
package com.elvalia.popartlib.ui

import app.result.Resource
import java.io.File

data class PopArtSaveViewState(
    @JvmField val resultResource: Resource<File>?
)
