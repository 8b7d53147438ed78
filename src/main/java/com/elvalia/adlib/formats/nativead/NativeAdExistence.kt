/*
 * Reduces a native ad state to whether an ad is present. Exists wraps the ad and is equal to
 * another Exists exactly when their ads are equal. NotExists is one shared object with no data.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

sealed class NativeAdExistence {
    class Exists(private val nativeAd: NativeAd) : NativeAdExistence() {
        fun getNativeAd(): NativeAd {
            return nativeAd
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Exists) return false
            if (nativeAd != other.nativeAd) return false
            return true
        }

        override fun hashCode(): Int {
            return nativeAd.hashCode()
        }

        override fun toString(): String {
            return "Exists(nativeAd=$nativeAd)"
        }


    }

    object NotExists : NativeAdExistence()


}
