/*
 * Parcelable pair of a media URI and an orientation value that may be null.
 */
package com.elvalia.gallerylib.ui.common.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaUriData(val uri: Uri, val orientation: Int?) : Parcelable
