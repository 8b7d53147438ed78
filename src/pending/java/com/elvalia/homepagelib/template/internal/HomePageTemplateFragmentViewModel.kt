package com.elvalia.homepagelib.template.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.homepagelib.template.HomePageTemplateFragmentRequest
import com.elvalia.homepagelib.template.internal.template.TemplateCreator
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionStateLoader
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetsItemLoader
import container.ContainerState
import container.ContainerStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Section holders are injected, so their state outlives nothing beyond this ViewModel's scope.
 */
internal class HomePageTemplateFragmentViewModel(
    private val request: HomePageTemplateFragmentRequest,
    private val templateRepository: TemplateCreator,
    private val containerStateHolder: ContainerStateHolder,
    private val topBarStateHolder: TopBarStateLoader,
    private val widgetsHolder: WidgetsItemLoader,
    private val floatingActionStateHolder: FloatingActionStateLoader
) : ViewModel() {

    /**
     * Starts collection in viewModelScope; every call adds another collector, so repeated calls
     * duplicate all section updates.
     */
    fun setup() {
        viewModelScope.launch {
            val template =
                templateRepository.createTemplate(jsonKey = request.assetKey)

            // Each template emission starts four independent coroutines, so a slow section never
            // delays the others; a newer emission does not cancel section loads still running from
            // an earlier one.
            template.collect {
                val container = it.container

                // container setup
                viewModelScope.launch {
                    // emit suspends until subscribers take the value, which is why it runs in its
                    // own coroutine instead of blocking the collector.
                    containerStateHolder.mutableState.emit(
                        ContainerState(container.containerPosition)
                    )
                }

                // topBar setup
                viewModelScope.launch {
                    topBarStateHolder.load(it.topBar)
                }

                // widget setup
                viewModelScope.launch {
                    widgetsHolder.loadNewHomePage(it)
                }

                // floating action setup
                viewModelScope.launch {
                    floatingActionStateHolder.load(it.floatingAction)
                }
            }
        }
    }

    val containerStateFlow = containerStateHolder.stateFlow
    val topBarStateFlow = topBarStateHolder.stateFlow
    val floatingActionStateFlow = floatingActionStateHolder.state

    /**
     * flowOn moves only the upstream widget production to Dispatchers.IO; collectors still receive
     * items on their own dispatcher.
     */
    val widgetItemsFlow = widgetsHolder
        .widgets
        .flowOn(Dispatchers.IO)

    fun onWidgetAction(widgetsAction: StoragePermissionEvent) {
        viewModelScope.launch {
            // Empty asks the gallery for its next page, while PermissionResult passes the outcome
            // to the gallery loader.
            when (widgetsAction) {
                is StoragePermissionEvent.PermissionEvent.Empty -> {
                    widgetsHolder.galleryLoader.loadNext()
                }

                is StoragePermissionEvent.PermissionEvent.PermissionResult -> {
                    widgetsHolder.galleryLoader.handlePermissionResult(widgetsAction)
                }
            }
        }
    }
}
