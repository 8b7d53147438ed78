/*
 * Two singleton results, so a receiver can match them with is or ==; they travel in a Bundle as
 * Parcelables.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The button the user pressed on an action sheet, sent back as a fragment result.
 */
sealed class ActionBottomSheetResult : Parcelable {

    @Parcelize
    object PrimaryBtnClick : ActionBottomSheetResult()

    @Parcelize
    object SecondaryBtnClick : ActionBottomSheetResult()
}
