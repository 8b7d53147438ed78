/*
 * Reads the stored market service update time, compares it with the current clock, and asks the
 * market repository for its items with a lambda that reports whether they are stale.
 */
package com.elvalia.stickerlibdata.domain

import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.repository.market.StickerMarketRepository
import java.util.concurrent.TimeUnit

class StickerMarketUpdater(
    private val marketRepository: StickerMarketRepository,
    private val keyboardPreferences: StickerKeyboardPreferences
) {

    companion object {
        private val marketUpdateIntervalMillis = TimeUnit.DAYS.toMillis(7)
    }

    /**
     * Requests sticker markets, flagging them as outdated when the last
     * market service update is older than [marketUpdateIntervalMillis]
     */
    fun refreshMarket() = run {
        val marketUpdatedTime = keyboardPreferences.getMarketServiceUpdateTime()
        val curTime = System.currentTimeMillis()
        val difference = curTime - marketUpdatedTime
        // The comparison is strict: exactly 7 days old is still fresh, and 8 days gives true.
        val isUpdateNeeded = difference > marketUpdateIntervalMillis
        // The lambda returns the value captured here, fixed when refreshMarket ran.
        marketRepository.getStickerMarketItems { isUpdateNeeded }
    }
}
