/*
 * Keeps one state flow for a settings screen that lists config parameters from the Toto and
 * Firebase repositories. Each fetch method launches a coroutine that first emits Loading for its
 * source, then a flat list in which each parameter name is followed by its values. The cached
 * fetches read repository maps. The remote Toto fetch also marks which value matches the stored
 * one and turns exceptions into Error. Creating the model starts a cached Toto load.
 */
package com.telriro.premiumhelper.ui.settings.secret

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PhSecretSettingsViewModel : ViewModel() {

    /**
     * SourcedContent extends Content, so a Content check matches both; the subclass adds whether
     * the Toto list is local or remote, and its response time.
     */
    sealed class UiState {
        data class Loading(val source: ConfigSource) : UiState()
        data class Error(val source: ConfigSource, val e: Exception) : UiState()
        open class Content(val params: ArrayList<ConfigListItem>, val cached: Boolean) :
            UiState()

        class SourcedContent(
            params: ArrayList<ConfigListItem>,
            val source: TotoConfigSource,
            val responseTime: Long,
            cached: Boolean,
        ) : Content(params, cached)
    }

    /**
     * Starts as Toto Loading to match the load started in init, so observers never see an empty
     * state.
     */
    private val state = MutableStateFlow<UiState>(UiState.Loading(ConfigSource.Toto))
    val stateFlow = state.asStateFlow()

    init {
        fetchCachedTotoConfig()
    }

    fun fetchCachedTotoConfig() {
        viewModelScope.launch {
            state.value = UiState.Loading(ConfigSource.Toto)
            val map = PremiumHelper.getInstance().configuration.totoRepository.asMap()
            // Each parameter is listed as its name followed by its cached value
            val list = map.map { (key, value) ->
                val items = ArrayList<ConfigListItem>()
                items.add(ConfigListItem.Header(key))
                // Cached maps hold no weights, so each value gets -1 as its weight and is always
                // marked active.
                items.add(ConfigListItem.Value(value, -1, true))
                items
            }
            // Local results report a response time of 0.
            state.value =
                UiState.SourcedContent(ArrayList(list.flatten()), TotoConfigSource.LOCAL, 0, false)
        }
    }

    fun fetchCachedFirebaseConfig() {
        viewModelScope.launch {
            state.value = UiState.Loading(ConfigSource.Firebase)
            val map = PremiumHelper.getInstance().configuration.firebaseRepository.asMap()
            val list = map.map { (key, value) ->
                val items = ArrayList<ConfigListItem>()
                items.add(ConfigListItem.Header(key))
                items.add(ConfigListItem.Value(value, -1, true))
                items
            }
            // Firebase results are plain Content, with no source or response time.
            state.value = UiState.Content(ArrayList(list.flatten()), false)
        }
    }

    fun fetchRemoteTotoConfig() {
        viewModelScope.launch {
            // Only the remote fetch catches exceptions; any failure in getConfig or in building
            // the list ends in Error.
            try {
                state.value = UiState.Loading(ConfigSource.Toto)

                val totoConfig = PremiumHelper.getInstance().totoManager.getConfig()
                val map = PremiumHelper.getInstance().configuration.totoRepository.asMap()
                // For example, parameter x with weighted values a→30 and b→70, where b is stored,
                // gives Header(x), Value(a, 30, false), Value(b, 70, true).
                val params = totoConfig.params.map { parameter ->
                    val list = ArrayList<ConfigListItem>()
                    list.add(ConfigListItem.Header(parameter.name))
                    for ((item, weight) in parameter.weightedValues) {
                        // A value is active when it matches the locally stored value of the parameter
                        val isActive =
                            map.entries.firstOrNull { it.key == parameter.name }?.value == item
                        list.add(ConfigListItem.Value(item, weight, isActive))
                    }
                    list
                }

                state.value = UiState.SourcedContent(
                    ArrayList(params.flatten()),
                    TotoConfigSource.REMOTE,
                    totoConfig.responseInfo.responseTime,
                    false
                )
            } catch (e: Exception) {
                state.value = UiState.Error(ConfigSource.Toto, e)
            }
        }
    }

    /**
     * Tells Loading and Error which repository is being fetched.
     */
    enum class ConfigSource {
        Toto,
        Firebase
    }

    /**
     * Tells a SourcedContent list whether it came from the cache or from a remote request.
     */
    enum class TotoConfigSource {
        LOCAL,
        REMOTE
    }
}
