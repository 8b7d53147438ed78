package com.elvalia.imagemirrorlib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.elvalia.imagemirrorlib.R.color as ColorIds

/**
 * Restored after process death; selectedMirrorId defaults to 1; all three stay mutable (the screen writes its config colours back).
 */
@Parcelize
data class ImageMirrorFragmentSavedState(
    var accentColorRes: Int = ColorIds.blue,
    var iconFilterColorRes: Int = ColorIds.blueLight,
    var selectedMirrorId: Int = 1
) : Parcelable
