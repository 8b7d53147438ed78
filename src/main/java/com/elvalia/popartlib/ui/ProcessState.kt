/*
 * Tracks bitmap processing: idle, created with a bitmap, or failed.
 */
package com.elvalia.popartlib.ui

import android.graphics.Bitmap

sealed class ProcessState {
    object Idle : ProcessState()
    data class Created(val bitmap: Bitmap) : ProcessState()
    object Failed : ProcessState()
}
