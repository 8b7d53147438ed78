package com.elvalia.dialogslib.promotefeaturebottom

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** The feature the promote sheet shows: icon, heading, description, action text and its points. */
@Parcelize
data class PromoteFeatureItem(
    @DrawableRes val iconRes: Int,
    @StringRes val heading: Int,
    @StringRes val description: Int,
    @StringRes val actionText: Int,
    val featureList: List<Int>
) : Parcelable
