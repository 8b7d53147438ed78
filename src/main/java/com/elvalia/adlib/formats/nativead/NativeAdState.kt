package com.elvalia.adlib.formats.nativead

sealed class NativeAdState {


    open fun toExistence(): NativeAdExistence {
        // Covers both sealed branches, so any new direct subtype must be handled here.
        return when (this) {
            is NotLoadedState -> NativeAdExistence.NotExists
            is TimedNativeAd -> {
                NativeAdExistence.Exists(nativeAd = getNativeAd())
            }
        }
    }
}
