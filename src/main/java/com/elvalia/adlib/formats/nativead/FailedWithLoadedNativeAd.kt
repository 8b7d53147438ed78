/*
 * Timed native ad state that takes its loadedTime from the caller instead of the construction-time
 * default, so isFresh measures age from that passed time.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

class FailedWithLoadedNativeAd(
    private val loadedTime: Long,
    private val nativeAd: NativeAd
) : TimedNativeAd(
    loadedTime = loadedTime,
    nativeAd = nativeAd
) {

    /**
     * Two instances are equal only when both loadedTime and nativeAd match, and hashCode combines
     * the same two fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedWithLoadedNativeAd) return false

        if (loadedTime != other.loadedTime) return false
        if (nativeAd != other.nativeAd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = loadedTime.hashCode()
        result = 31 * result + nativeAd.hashCode()
        return result
    }

    override fun toString(): String {
        return "FailedButWeHaveALoadedAd(loadedTime=$loadedTime, nativeAd=$nativeAd)"
    }

    override fun getLoadedTime(): Long {
        return loadedTime
    }

    override fun getNativeAd(): NativeAd {
        return nativeAd
    }
}
