/*
 * Selects how a native ad shows loading: no effect, or shimmer.
 */
package com.telriro.ads.native_ad

enum class NativeAdLoadingDecorationType {
    NONE, SHIMMER
}
