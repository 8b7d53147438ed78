/*
 * Closed set of Parcelable outcomes: a raw deep link string, a media Uri, or a DeepLinkResult that
 * may be null. Because the class is sealed, a when over it needs no else branch.
 */
package com.elvalia.homepagelib.template

import android.net.Uri
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import kotlinx.parcelize.Parcelize

sealed class HomePageTemplateFragmentResult : Parcelable {

    @Parcelize
    data class DeepLink(
        val deeplink: String
    ) : HomePageTemplateFragmentResult()

    @Parcelize
    data class Media(
        val mediaUri: Uri
    ) : HomePageTemplateFragmentResult()

    @Parcelize
    data class DeepLinkResultData(
        val result: DeepLinkResult?
    ) : HomePageTemplateFragmentResult()
}
