/*
 * Writes unparseable text into the settings DataStore file before the store is first opened, then
 * reads and writes through SettingsDataSource. It shows that corruption yields the defaults and
 * that a save is visible on the next read.
 */
package com.elvalia.homepagelib.settings

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.elvalia.homepagelib.HomePageType
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home settings store: a corrupted file reads as the default settings, and a saved choice reads back. */
@RunWith(RobolectricTestRunner::class)
class SettingsDataSourceTest {

    @Test
    fun corruptedFileGivesDefaultsAndSavedSettingsReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        File(context.filesDir, "datastore").mkdirs()
        // The file is written before getInstance opens the store, so the first read meets the
        // corrupted content.
        File(context.filesDir, "datastore/settings.pb").writeText("{not json")
        val source = SettingsDataSource.getInstance(context)

        // Equality with a default-constructed SettingsData means every field fell back to its
        // default, not just the page type.
        assertEquals(SettingsData(), source.settingsData.first())

        source.saveSettingsData(SettingsData(selectedHomePageType = HomePageType.NEW))
        // first() takes a fresh value from the flow, so this reads what was just saved.
        assertEquals(HomePageType.NEW, source.settingsData.first().selectedHomePageType)
    }
}
