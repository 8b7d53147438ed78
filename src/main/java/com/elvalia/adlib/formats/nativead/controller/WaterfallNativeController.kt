/*
 * Runs a price waterfall over eight native ad units taken from ScaleLevels.levels, with starting
 * positions read from stored config or from defaults. Each failure goes through getFailureState,
 * which walks from the last slot toward the first and answers retry now, retry after a delay, or
 * stop. getBiddingId gives the unit id of the slot being tried. After a fill, onAdLoaded rebuilds
 * the slots around the level that filled and clears the counters.
 */
package com.elvalia.adlib.formats.nativead.controller

import android.content.Context
import android.preference.PreferenceManager
import com.google.android.gms.ads.AdValue
import com.google.gson.Gson
import com.elvalia.adlib.model.AdConfig
import nativead.NativeAdUnit
import kotlin.math.roundToInt
import app.scale.DefaultAdConfig
import app.scale.ScaleLevels

internal class WaterfallNativeController(context: Context, private val function: (AdValue) -> Unit = {}) : NativeController {
    private val slots = mutableListOf(ScaleLevels.levels[0], ScaleLevels.levels[11], ScaleLevels.levels[21], ScaleLevels.levels[40], ScaleLevels.levels[55], ScaleLevels.levels[61], ScaleLevels.levels[69], ScaleLevels.levels[79])

    // Steps taken down the waterfall: slot 7 - currentIndex is the one tried, so 0 means the last
    // slot.
    private var currentIndex = 0
    // Counts failure advances; once it reaches 8, only delayed retries remain, and delayCount caps
    // those at two.
    private var retryCount = 0
    private var delayCount = 0

    init {
        applyPositions(loadWaterfallConfig(context))
    }

    override fun onAdValue(adValue: AdValue) {
        function(adValue)
    }

    override fun reset() {
        currentIndex = 0
        retryCount = 0
        delayCount = 0
    }

    private fun indexOfSlot(slot: NativeAdUnit): Int {
        for (i in ScaleLevels.levels.indices) {
            if (ScaleLevels.levels[i] == slot) {
                return i
            }
        }

        return -1
    }

    // Spreads eight positions evenly between 0 and firstRequest; null when the range is too small
    private fun computeWaterfallPositions(firstRequest: Int): IntArray? {
        val waterfalls: IntArray?

        if (firstRequest >= 7) {
            waterfalls = IntArray(8)
            for (i in 0 until 8) {
                // For example, firstRequest 14 gives a step of 2, so the positions are 0, 2, 4 and
                // so on up to 14.
                waterfalls[i] = (i * (firstRequest / 7f)).roundToInt()
            }
        } else {
            waterfalls = null
        }

        return waterfalls
    }

    private var lastRequested = -1

    private fun buildSlotWindow(position: Int): List<NativeAdUnit> {
        // The window sits one level higher when the position differs from the previous call;
        // lastRequested starts at -1, so the first call uses 2.
        val windowSize = if (position != lastRequested && lastRequested != -1) 3 else 2
        lastRequested = position
        val merged = mutableListOf<NativeAdUnit>()
        merged.add(ScaleLevels.levels[0])

        // Each branch adds seven levels after levels[0], so there are eight slots; position 40 on
        // a first call gives levels 35 to 41, then a new position of 50 gives 46 to 52.
        if (position > ScaleLevels.levels.size - windowSize) {
            merged.addAll(ScaleLevels.levels.subList(93, 100))
        } else if (position > 4) {
            if (windowSize == 3) {
                merged.addAll(ScaleLevels.levels.subList(position - 4, position + 3))
            } else {
                merged.addAll(ScaleLevels.levels.subList(position - 5, position + 2))
            }
        } else {
            merged.addAll(ScaleLevels.levels.subList(1, 8))
        }

        return merged
    }

    private fun applyPositions(positions: IntArray) {
        positions.forEachIndexed { index, newPosition ->
            slots[index] = ScaleLevels.levels[newPosition]
        }
    }

    private fun loadWaterfallConfig(context: Context): IntArray {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val jsonConfig = prefs.getString("ad_config_v6", "")

        val config = try {
            Gson().fromJson(jsonConfig, AdConfig::class.java)
        } catch (e: Throwable) {
            null
        }

        // A stored config that fails to parse or parses to null falls back to the default
        // positions.
        return if (config == null) DefaultAdConfig.nativeWaterfall else config.nativeWf
    }

    private val bidValues: IntArray
        get() = IntArray(slots.size).apply {
            slots.forEachIndexed { index, nativeAdUnit ->
                this[slots.size - 1 - index] = nativeAdUnit.adUnitId
            }
        }

    private fun nextFailureState(): NativeController.FailureState {
        val current = slots[slots.size - 1 - currentIndex]

        // A zero floor before the seventh retry stops without advancing; otherwise the counter
        // rises and the next lower slot is tried at once, until the eighth increment returns
        // NOT_LOAD.
        return if (retryCount < 8) {
            if (retryCount < 7 && current.floor == 0f) {
                NativeController.FailureState.NOT_LOAD
            } else {
                retryCount++
                if (retryCount < 8) {
                    currentIndex = (currentIndex + 1) % bidValues.size
                    NativeController.FailureState.LOAD_IMMEDIATE
                } else {
                    NativeController.FailureState.NOT_LOAD
                }
            }
        } else {
            // Reached on calls after the retries are used up: the bid is pinned to slot 0, and two
            // delayed loads are allowed before stopping.
            currentIndex = 7

            if (delayCount < 2) {
                delayCount++

                return NativeController.FailureState.LOAD_WITH_DELAY
            } else {
                return NativeController.FailureState.NOT_LOAD
            }
        }
    }

    override fun onAdLoaded() {
        // Must run before currentIndex is cleared, because refreshSlots uses it to find the slot
        // that filled.
        refreshSlots()

        currentIndex = 0
        retryCount = 0
        delayCount = 0
    }

    // Rebuilds the waterfall around the level that just filled
    private fun refreshSlots() {
        val slotIndex = slots.size - 1 - currentIndex
        val nativeIndex = indexOfSlot(slots[slotIndex])

        if (nativeIndex == 0) {
            val findIndex = indexOfSlot(slots[1])
            // When the bottom level filled, the slots are spread evenly up to the level held in
            // slot 1; if that index is below 7, the low window of levels 1 to 7 is used instead.
            val computed = computeWaterfallPositions(findIndex)

            if (computed != null) {
                computed.forEachIndexed { index, newPosition ->
                    slots[index] = ScaleLevels.levels[newPosition]
                }
            } else {
                val fix = indexOfSlot(slots[slotIndex])
                slots.clear()
                slots.addAll(buildSlotWindow(fix))
            }
        } else {
            slots.clear()
            slots.addAll(buildSlotWindow(nativeIndex))
        }
    }

    override fun getFailureState(): NativeController.FailureState {
        return nextFailureState()
    }

    override fun getBiddingId(): Int? {
        val slot = slots.getOrNull(7 - currentIndex)

        return slot?.adUnitId
    }
}
