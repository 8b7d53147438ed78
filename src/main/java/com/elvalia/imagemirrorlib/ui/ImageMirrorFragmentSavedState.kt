package com.elvalia.imagemirrorlib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.elvalia.imagemirrorlib.R.color as ColorIds

/**
 * Restored after process death; selectedMirrorId defaults to 1 and stays mutable.
 */
@Parcelize
data class ImageMirrorFragmentSavedState(
    val accentColorRes: Int = ColorIds.blue,
    val iconFilterColorRes: Int = ColorIds.blueLight,
    var selectedMirrorId: Int = 1
) : Parcelable
