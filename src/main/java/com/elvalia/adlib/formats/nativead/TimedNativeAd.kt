/*
 * Sealed base for states that hold a native ad and a load time, which defaults to construction
 * time. isFresh holds while under four hours have passed since getLoadedTime.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.TimeUnit

sealed class TimedNativeAd(
    private val loadedTime: Long = System.currentTimeMillis(),
    private val nativeAd: NativeAd
) : NativeAdState() {

    open fun getLoadedTime(): Long {
        return loadedTime
    }

    abstract fun getNativeAd(): NativeAd

    open fun isFresh(): Boolean {
        return (System.currentTimeMillis() - getLoadedTime()) < TimeUnit.HOURS.toMillis(4)
    }

}
