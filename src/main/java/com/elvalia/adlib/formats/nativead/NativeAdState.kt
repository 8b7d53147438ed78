package com.elvalia.adlib.formats.nativead

sealed class NativeAdState {

    /**
     * What the preloader hands on: a timed ad is Loaded, a load in progress Loading, any other
     * state NotLoaded.
     */
    open val result: NativeAdResult
        get() = when (this) {
            is TimedNativeAd -> NativeAdResult.Loaded(getNativeAd())
            is LoadingNativeAdState -> NativeAdResult.Loading
            else -> NativeAdResult.NotLoaded
        }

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
