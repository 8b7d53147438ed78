/*
 * Timed native ad whose loadedTime defaults to the clock at construction, so freshness counts from
 * creation. Equality and hashCode use only nativeAd, so two wrappers of one ad created at
 * different times compare equal.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

class LoadedNativeAd(
    nativeAd: NativeAd
) : TimedNativeAd(
    nativeAd = nativeAd
) {
    private val nativeAd: NativeAd = nativeAd

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedNativeAd) return false

        if (nativeAd != other.nativeAd) return false

        return true
    }

    override fun hashCode(): Int {
        return nativeAd.hashCode()
    }

    override fun toString(): String {
        return "AdLoaded(nativeAd=$nativeAd)"
    }

    override fun getNativeAd(): NativeAd {
        return nativeAd
    }
}
