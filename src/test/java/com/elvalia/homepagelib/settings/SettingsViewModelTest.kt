/*
 * Connects SettingsViewModel to a separate SettingsDataSource, seeds OLD, toggles the home page
 * type, and waits for NEW in both the view model's state and the store. The saves and state
 * updates arrive asynchronously, so both waits poll the main looper against one wall-clock
 * deadline.
 */
package com.elvalia.homepagelib.settings

import android.os.Looper
import androidx.compose.ui.node.z_2
import com.elvalia.homepagelib.HomePageType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings screen's view model shows the saved settings with the pro state, and its home page switch saves the other page type. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    @Test
    fun homePageSwitchSavesTheOtherPageType() {
        val application = RuntimeEnvironment.getApplication()
        // Its own store, not the process-wide one (whose first context the settings store test needs).
        val source = SettingsDataSource(application)
        val viewModel = SettingsViewModel(source, z_2.getInstance(application))
        // uiState is LiveData, and the empty observer keeps it active so its value follows the
        // store.
        viewModel.uiState.observeForever { }
        runBlocking { source.saveSettingsData(SettingsData(selectedHomePageType = HomePageType.OLD)) }
        val end = System.currentTimeMillis() + 5_000
        // idleUntil shares the single 5 s deadline, so both waits together are bounded by it.
        fun idleUntil(done: () -> Boolean) {
            while (!done() && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        }
        // The seeded OLD must reach uiState before toggling, or the toggle could act on a value
        // that is not yet loaded.
        idleUntil { viewModel.uiState.value?.settingsData?.selectedHomePageType == HomePageType.OLD }
        assertEquals(false, viewModel.uiState.value!!.isUserPro)

        viewModel.onHomePageTypeToggled()
        idleUntil { viewModel.uiState.value?.settingsData?.selectedHomePageType == HomePageType.NEW }

        // Reading the store directly shows that the toggle was persisted, not only reflected in
        // the UI state.
        assertEquals(HomePageType.NEW, runBlocking { source.settingsData.first().selectedHomePageType })
        assertEquals(HomePageType.NEW, viewModel.uiState.value!!.settingsData.selectedHomePageType)
    }
}
