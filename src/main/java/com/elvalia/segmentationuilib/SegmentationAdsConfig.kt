/*
 * Plain Serializable data carriers. The two data classes get generated equals, hashCode and copy,
 * and the sealed class has one object case. Only enableInterstitial is a var, so it is the one
 * value that can change after construction, and an instance's hashCode changes along with it.
 */
package com.elvalia.segmentationuilib

import java.io.Serializable

/**
 * In no file; written from ImageSpiralActivity: the standalone spiral screen's ads settings (banner,
 * interstitial, the no-ads button). The segmentation editor shows no ad, so nothing reads them.
 */
data class SegmentationAdsConfig(
    val enableBanner: Boolean,
    val interstitialAdsConfig: InterstitialAdsConfig,
    val noAdsButtonVisible: Boolean
) : Serializable

/**
 * In no file; written from ImageSpiralActivity: whether and how often an interstitial is shown, and
 * its ad unit; a purchase turns [enableInterstitial] off.
 */
data class InterstitialAdsConfig(
    var enableInterstitial: Boolean,
    val minAdRepeatSeconds: Int,
    val adId: String,
    val interRepeatCount: Int
) : Serializable

/**
 * In no file; written from ImageSpiralActivity, which passes [Default]: the segmentation editor
 * always shows its spiral, background and motion tabs.
 */
sealed class SegmentationTabConfig : Serializable {
    /**
     * Checks should use is, which matches by type and so also holds for a copy of this object made
     * by Java deserialization.
     */
    object Default : SegmentationTabConfig()
}
