/*
 * Selects between the small and medium native ad layouts.
 */
package com.telriro.ads.native_ad

enum class NativeAdViewType {
    SMALL, MEDIUM
}
