/*
 * Builds an in-memory Room SavedFontDatabase, saves one font id twice through
 * FontMarketPreferences, and reads the saved-id stream, expecting exactly one entry.
 */
package com.elvalia.fontslib

import androidx.room.Room
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.preferences.FontMarketPreferences
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 2: a font saved through the market preferences comes back from the saved-font database. */
@RunWith(RobolectricTestRunner::class)
class SavedFontDatabaseTest {
    @Test
    fun savedFontIdsAreStreamedBackOnce() {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, SavedFontDatabase::class.java).build()
        val preferences = FontMarketPreferences(db)

        preferences.saveFont("roboto").blockingAwait(5, TimeUnit.SECONDS)
        // Saving the same id again replaces the row: still one saved font.
        preferences.saveFont("roboto").blockingAwait(5, TimeUnit.SECONDS)

        // The stream can first emit an empty list, so empty lists are filtered out. The 5 second
        // timeout turns a stream that never yields a non-empty list into a failure instead of a
        // hang.
        val ids = preferences.fetchSavedFontIds()
            .filter { it.isNotEmpty() }
            .timeout(5, TimeUnit.SECONDS)
            .blockingFirst()
        assertEquals(listOf("roboto"), ids)
        db.close()
    }
}
