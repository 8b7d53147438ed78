package app.scale

import com.elvalia.adlib.R

/**
 * The banner ad unit ids (string resources) that the banner waterfall walks, highest floor first,
 * and the day test's groups: for each of the seven days, the two ids that replace the first two
 * (the tables AdBanner holds as BANNER_AD_IDS and DAY_TEST_A/B/C_IDS).
 */
object BannerGroupTable {

    fun defaultAdIds(): IntArray = intArrayOf(
        R.string.banner_ad_id_highest,
        R.string.banner_ad_id_high,
        R.string.banner_ad_id_manual_hm,
        R.string.banner_ad_id_manual_hm2,
        R.string.banner_ad_id_mid,
        R.string.banner_ad_id_manual_ml,
        R.string.banner_ad_id_manual_ml2,
        R.string.banner_ad_id_low
    )

    fun groupAAdIds(): Array<IntArray> = arrayOf(
        intArrayOf(R.string.banner_day_test_a_1_highest, R.string.banner_day_test_a_1_high),
        intArrayOf(R.string.banner_day_test_a_2_highest, R.string.banner_day_test_a_2_high),
        intArrayOf(R.string.banner_day_test_a_3_highest, R.string.banner_day_test_a_3_high),
        intArrayOf(R.string.banner_day_test_a_4_highest, R.string.banner_day_test_a_4_high),
        intArrayOf(R.string.banner_day_test_a_5_highest, R.string.banner_day_test_a_5_high),
        intArrayOf(R.string.banner_day_test_a_6_highest, R.string.banner_day_test_a_6_high),
        intArrayOf(R.string.banner_day_test_a_7_highest, R.string.banner_day_test_a_7_high)
    )

    fun groupBAdIds(): Array<IntArray> = arrayOf(
        intArrayOf(R.string.banner_day_test_b_1_highest, R.string.banner_day_test_b_1_high),
        intArrayOf(R.string.banner_day_test_b_2_highest, R.string.banner_day_test_b_2_high),
        intArrayOf(R.string.banner_day_test_b_3_highest, R.string.banner_day_test_b_3_high),
        intArrayOf(R.string.banner_day_test_b_4_highest, R.string.banner_day_test_b_4_high),
        intArrayOf(R.string.banner_day_test_b_5_highest, R.string.banner_day_test_b_5_high),
        intArrayOf(R.string.banner_day_test_b_6_highest, R.string.banner_day_test_b_6_high),
        intArrayOf(R.string.banner_day_test_b_7_highest, R.string.banner_day_test_b_7_high)
    )

    fun groupCAdIds(): Array<IntArray> = arrayOf(
        intArrayOf(R.string.banner_day_test_c_1_highest, R.string.banner_day_test_c_1_high),
        intArrayOf(R.string.banner_day_test_c_2_highest, R.string.banner_day_test_c_2_high),
        intArrayOf(R.string.banner_day_test_c_3_highest, R.string.banner_day_test_c_3_high),
        intArrayOf(R.string.banner_day_test_c_4_highest, R.string.banner_day_test_c_4_high),
        intArrayOf(R.string.banner_day_test_c_5_highest, R.string.banner_day_test_c_5_high),
        intArrayOf(R.string.banner_day_test_c_6_highest, R.string.banner_day_test_c_6_high),
        intArrayOf(R.string.banner_day_test_c_7_highest, R.string.banner_day_test_c_7_high)
    )
}
