/*
 * Describes one progress-controller tab: its icon and name resources and its ProgressControlMode.
 */
package com.elvalia.imagesketchlib.progresscontroller

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ProgressControllerTabItem(
    @DrawableRes val tabIcon: Int,
    @StringRes val tabName: Int,
    val tabMode: ProgressControlMode
)
