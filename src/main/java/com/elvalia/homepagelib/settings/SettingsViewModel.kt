/*
 * Publishes the settings screen state as LiveData, rebuilt from the stored SettingsData and the
 * pro status flow each time either one emits. The collection started in init runs as long as
 * viewModelScope is alive. onHomePageTypeToggled flips the selected home page type and saves it.
 * The new state reaches uiState only through that collection and is never set directly. FACTORY
 * builds the view model from the Application found in the creation extras.
 */
package com.elvalia.homepagelib.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.homepagelib.HomePageType
import core.ProDataStore
import androidx.compose.ui.node.z_2
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val settingsDataSource: SettingsDataSource,
    private val fontsManager: ProDataStore
) : ViewModel() {

    private val _uiState = MutableLiveData<SettingsFragmentViewState>()
    val uiState: LiveData<SettingsFragmentViewState> = _uiState

    init {
         // combine emits only after both flows have emitted once, so uiState stays unset until
         // then.
         viewModelScope.launch {
            settingsDataSource
                .settingsData
                .combine(fontsManager.isAppProAsFlow()) {
                    settingsData, isUserPro -> SettingsFragmentViewState(settingsData, isUserPro = isUserPro)
                }
                .collect {
                    // Setting value directly is allowed because viewModelScope runs on the main
                    // dispatcher.
                    _uiState.value = it
                }
        }
    }

    fun onHomePageTypeToggled() {
        viewModelScope.launch {
            // If no state has arrived yet, the toggle is dropped without saving anything.
            _uiState.value?.let {
                val currentSettingsData = it.settingsData
                val newHomePageType =
                    if (currentSettingsData.selectedHomePageType == HomePageType.NEW) {
                        HomePageType.OLD
                    } else {
                        HomePageType.NEW
                    }

                // Only selectedHomePageType changes, and the other arguments restate the current
                // values.
                val newSettingsData = currentSettingsData.copy(
                    defaultHomePageType = currentSettingsData.defaultHomePageType,
                    selectedHomePageType = newHomePageType,
                    isHomePageSwitchable = currentSettingsData.isHomePageSwitchable
                )

                // The returned value is ignored, because the saved data comes back through the
                // init collection.
                settingsDataSource.saveSettingsData(newSettingsData)
            }
        }
    }

    companion object {

        /**
         * If APPLICATION_KEY is missing from the creation extras, the cast to Application throws.
         */
        val FACTORY = ViewModelInitializer(SettingsViewModel::class.java) {
            SettingsViewModel(
                SettingsDataSource.getInstance(context = this[APPLICATION_KEY] as Application),
                fontsManager = z_2.getInstance(context = this[APPLICATION_KEY] as Application)
            )
        }
    }
}
