/*
 * Carries what one row shows: the action it stands for, plus a drawable id and a string id.
 * getLabel resolves the text through the given Context.
 */
package com.elvalia.dialogslib.continueediting

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ActionItemViewState(
    val editAction: EditAction,
    @DrawableRes val actionItemIconRes: Int,
    @StringRes val actionItemTextRes: Int
) {
    fun getLabel(context: Context): String {
        return context.getString(actionItemTextRes)
    }
}
