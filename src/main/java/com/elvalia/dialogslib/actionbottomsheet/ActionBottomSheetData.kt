package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * What an action sheet shows; requestKey is the fragment result key its answer is sent under (a
 * subtitle of 0 shows none).
 */
@Parcelize
data class ActionBottomSheetData(
    @JvmField val requestKey: String,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @StringRes val primaryButtonRes: Int,
    val isCloseButtonVisible: Boolean,
    @StringRes val secondaryButtonRes: Int
) : Parcelable
