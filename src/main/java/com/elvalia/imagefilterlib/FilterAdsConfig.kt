package com.elvalia.imagefilterlib

/**
 * The ads the standalone filter screen may show: ad rows in the lists and the bottom banner; both
 * are switched off after a purchase (ImageFilterActivity's updateAdsConfig).
 */
data class FilterAdsConfig(val isShowList: Boolean, val isShowBottomAd: Boolean)
