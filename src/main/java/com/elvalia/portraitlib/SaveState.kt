/*
 * Outcome of a save: a bitmap with an optional path, idle, or failed.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap

internal sealed class SaveState {
    data class Created(val bitmap: Bitmap, val picturePath: String?) : SaveState()
    object Idle : SaveState()
    object Failed : SaveState()
}
