/*
 * Checks ShapeDataPreferences over the Robolectric application. After ids a and b are stored,
 * storing an empty list must leave isFetchedBefore true and getFetchedIds returning a and b in
 * their order.
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex.preferences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ids of fetched shapes: an empty list never overwrites the ones stored before. */
@RunWith(RobolectricTestRunner::class)
class ShapeDataPreferencesTest {

    @Test
    fun anEmptyListKeepsTheIdsStoredBefore() {
        val preferences = ShapeDataPreferences(RuntimeEnvironment.getApplication())

        preferences.setFetchedIds(mutableListOf("a", "b"))
        preferences.setFetchedIds(mutableListOf())

        assertTrue(preferences.isFetchedBefore())
        assertEquals(listOf("a", "b"), preferences.getFetchedIds())
    }
}
