/*
 * Stages of building the duotone image; Created carries the finished bitmap.
 */
package com.elvalia.duotonelib.ui

import android.graphics.Bitmap

sealed class DuoToneState {

    object Idle : DuoToneState()

    object Loading : DuoToneState()

    object Error : DuoToneState()

    data class Created(val bitmap: Bitmap) : DuoToneState()
}
