/*
 * Parcelable pair of a fragment request key and an asset key; Parcelize generates its Parcel code.
 */
package com.elvalia.homepagelib.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomePageTemplateFragmentRequest(
    val fragmentRequestKey: String,
    val assetKey: String
) : Parcelable
