/*
 * Results a settings fragment hands back as a parcelable sealed type; Deeplink carries an optional
 * deep link result.
 */
package com.elvalia.homepagelib.settings

import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import kotlinx.parcelize.Parcelize

sealed class SettingsFragmentResult : Parcelable {

    @Parcelize
    data class Deeplink(
        val deepLinkResult: DeepLinkResult?
    ) : SettingsFragmentResult()

}
