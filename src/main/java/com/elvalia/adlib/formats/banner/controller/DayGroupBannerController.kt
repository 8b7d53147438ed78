/*
 * Picks an ordered array of banner ad ids once, at construction, and steps through it as loads
 * fail, sharing currentIndex between getCurrentAdId and getFailureState. A boolean resource
 * selects test mode. In test mode each install keeps one random day group in default shared
 * preferences, and the first two ids change daily from that group's table. Outside test mode the
 * table's default ids are used unchanged.
 */
package com.elvalia.adlib.formats.banner.controller

import android.content.Context
import android.content.res.Resources
import android.preference.PreferenceManager
import com.google.android.gms.ads.AdValue
import com.elvalia.adlib.R
import app.scale.BannerGroupTable
import java.util.Random

class DayGroupBannerController(
    context: Context,
    private val listener: (AdValue) -> Unit = {}
) : BannerController {

    private var currentIndex = 0
    private var attempts = 0
    private var delayCount = 0

    private var adIds: IntArray = resolveAdIds(context)

    override fun getCurrentAdId(): Int {
        return adIds[currentIndex]
    }

    override fun getFailureState(): BannerController.FailureState {
        // Up to 8 calls in a row advance currentIndex and return LOAD_IMMEDIATE; with 3 ids the
        // index runs 1,2,0,1,2,0,1,2. The ninth call resets index and attempts and returns
        // LOAD_WITH_DELAY, at most twice. A later reset returns NOT_LOAD, but attempts is back at
        // 0, so the following calls retry immediately again. delayCount is never reset here.
        if (attempts < 8) {
            currentIndex = (currentIndex + 1) % adIds.size
            attempts++
            return BannerController.FailureState.LOAD_IMMEDIATE
        }

        currentIndex = 0
        attempts = 0

        if (delayCount < 2) {
            delayCount++
            return BannerController.FailureState.LOAD_WITH_DELAY
        }

        return BannerController.FailureState.NOT_LOAD
    }

    override fun onAdValue(adValue: AdValue) {
        listener.invoke(adValue)
    }

    fun resolveAdIds(context: Context): IntArray {
        val resources: Resources = context.resources
        val isTestMode: Boolean = resources.getBoolean(
            R.bool.banner_day_test
        )
        return if (!isTestMode) {
            BannerGroupTable.defaultAdIds()
        } else {


            val preferences = PreferenceManager.getDefaultSharedPreferences(context)

            val groupValue: Int = preferences.getInt("banner_group_key", AdMobDayGroup.NOT_SET.getValue())

            val group: AdMobDayGroup
            // A stored value of 0 or below, including the NOT_SET default, picks a random group
            // from 1 to 3 and saves it so later constructions reuse it; stored values above 3
            // become NOT_SET in fromValue.
            val value = if (groupValue <= 0) {
                val randomCounter = Random().nextInt(3) + 1
                preferences.edit().apply {
                    putInt("banner_group_key", randomCounter)
                    apply()
                }
                randomCounter
            } else {
                groupValue
            }
            group = AdMobDayGroup.fromValue(value)
            buildAdIds(group)
        }
    }

    fun buildAdIds(group: AdMobDayGroup): IntArray {
        var adIds: IntArray
        val currentDayIndex = currentDayIndex()
        BannerGroupTable.run {
            // Copies the default ids so the writes below touch only this new array, then replaces
            // slots 0 and 1 with the group's row for today; NOT_SET keeps the defaults.
            adIds = IntArray(defaultAdIds().size)
            System.arraycopy(defaultAdIds(), 0, adIds, 0, defaultAdIds().size)

            if (group == AdMobDayGroup.GROUP_A) {
                adIds[0] = groupAAdIds()[currentDayIndex][0]
                adIds[1] = groupAAdIds()[currentDayIndex][1]

            } else if (group == AdMobDayGroup.GROUP_B) {
                adIds[0] = groupBAdIds()[currentDayIndex][0]
                adIds[1] = groupBAdIds()[currentDayIndex][1]
            } else if (group == AdMobDayGroup.GROUP_C) {
                adIds[0] = groupCAdIds()[currentDayIndex][0]
                adIds[1] = groupCAdIds()[currentDayIndex][1]
            }
        }

        return adIds
    }

    /**
     * @return one of {0..6}
     */
    fun currentDayIndex(): Int {
        val currentEpoch = System.currentTimeMillis()
        // Counts whole days past a fixed offset and wraps them into 0..6. For example, 245 hours
        // gives 245 / 24 = 10 days, and 10 % 7 = 3. A clock earlier than the offset gives a
        // negative result, which is returned as 0.
        val timeBetween = currentEpoch - 1554534000000
        val diff = (timeBetween / (60 * 60 * 1000)).toInt()
        val est: Int = (diff / 24) % 7
        return if (est < 0) {
            0
        } else {
            est
        }

    }
}
