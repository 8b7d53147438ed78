/*
 * Reads the stored service update time, compares it with the current clock, and asks the category
 * repository for categories with a lambda that reports whether they are stale.
 */
package com.elvalia.stickerlibdata.domain

import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import java.util.concurrent.TimeUnit

class StickerCategoryUpdater(
    private val categoryRepository: StickerCategoryRepository,
    private val keyboardPreferences: StickerKeyboardPreferences
) {

    companion object {
        private val serviceUpdateIntervalMillis = TimeUnit.DAYS.toMillis(7)
    }

    /**
     * Requests sticker categories, flagging them as outdated when the last
     * service update is older than [serviceUpdateIntervalMillis]
     */
    fun refreshCategories() = run {
        val serviceUpdatedTime = keyboardPreferences.getServiceUpdateTime()
        val curTime = System.currentTimeMillis()
        val difference = curTime - serviceUpdatedTime
        // The comparison is strict: a gap of exactly 7 days counts as fresh, and 8 days gives
        // true.
        val isUpdateNeeded = difference > serviceUpdateIntervalMillis
        // The lambda returns the value captured here, so it keeps giving the result computed when
        // refreshCategories ran.
        categoryRepository.getStickerCategories { isUpdateNeeded }
    }

}
