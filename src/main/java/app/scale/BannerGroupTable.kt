/*
 * Gives the ad code one place to read the banner id tables: callers get the default array or one
 * of the three group tables by calling the matching function.
 */
package app.scale

import com.elvalia.adlib.AdBanner

/**
 * The banner ad unit ids (string resources) that the banner waterfall walks, highest floor first,
 * and the day test's groups: for each of the seven days, the two ids that replace the first two.
 * The tables are AdBanner's (BANNER_AD_IDS and DAY_TEST_A/B/C_IDS).
 */
object BannerGroupTable {

    fun defaultAdIds(): IntArray = AdBanner.BANNER_AD_IDS

    fun groupAAdIds(): Array<IntArray> = AdBanner.DAY_TEST_A_IDS

    fun groupBAdIds(): Array<IntArray> = AdBanner.DAY_TEST_B_IDS

    fun groupCAdIds(): Array<IntArray> = AdBanner.DAY_TEST_C_IDS
}
