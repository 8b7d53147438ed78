/*
 * Immutable Parcelable mirror settings, with the same defaults as ImageMirrorFragmentSavedState:
 * blue, blueLight and mirror id 1.
 */
package com.elvalia.imagemirrorlib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.elvalia.imagemirrorlib.R.color as ColorIds

@Parcelize
data class MirrorConfigData(
    val accentColorRes: Int = ColorIds.blue,
    val iconFilterColorRes: Int = ColorIds.blueLight,
    val selectedMirrorId: Int = 1
) : Parcelable
