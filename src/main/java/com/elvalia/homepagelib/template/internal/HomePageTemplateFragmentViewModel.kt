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
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.initializer.HomePageInitializer
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionState
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetsEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onEach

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
     * The view model of the page the fragment asks for (in no file: the fragment makes it with its
     * request only); its parts are made from the application that the page's host has set up.
     */
    constructor(request: HomePageTemplateFragmentRequest) :
        this(request, HomePageTemplateComponent(HomePageInitializer.instance!!.application))

    private constructor(request: HomePageTemplateFragmentRequest, component: HomePageTemplateComponent) : this(
        request,
        component.templateCreator,
        component.containerStateHolder,
        component.topBarStateLoader,
        component.widgetsItemLoader,
        component.floatingActionStateLoader
    )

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
    val topBarStateFlow = topBarStateHolder.stateFlow.onEach { topBarState = it }
    val floatingActionStateFlow = floatingActionStateHolder.state.onEach { floatingActionState = it }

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
                    widgetsHolder.galleryLoader.handlePermissionResultAction(widgetsAction)
                }
            }
        }
    }

    // The members below are the fragment's calls (in no file: written from the fragment).

    private val mutableDeepLinks = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * The links the page's clicks open; the fragment hands each on to its host.
     */
    val deepLinkFlow: SharedFlow<String> = mutableDeepLinks

    // The top bar and floating action as last shown, so that a click opens the link of what the
    // user sees.
    private var topBarState: TopBarState? = null
    private var floatingActionState: FloatingActionState? = null

    /**
     * The storage permission the fragment found: the gallery widget follows it.
     */
    fun onWidgetsEvent(event: WidgetsEvent) {
        when (event) {
            is WidgetsEvent.Permission.StoragePermissionEvent -> onWidgetAction(
                StoragePermissionEvent.PermissionEvent.PermissionResult(event.storagePermissionState, false)
            )
        }
    }

    fun onBadgeClicked(badge: TopBarState.Badge) {
        mutableDeepLinks.tryEmit(badge.deeplink)
    }

    fun onLeftIconClicked() {
        topBarState?.icon?.let { mutableDeepLinks.tryEmit(it.deeplink) }
    }

    fun onSecondaryIconClicked() {
        topBarState?.secondaryIcon?.let { mutableDeepLinks.tryEmit(it.deeplink) }
    }

    fun onFloatingActionClicked() {
        floatingActionState?.let { mutableDeepLinks.tryEmit(it.deeplink) }
    }

    // The template's widgets make no stories, stickers, follows or previews, and its stories
    // widget hands its taps to the story container: these calls of the fragment have no widget
    // that sends them.
    fun onStoryWidgetCreateClicked() {}
    fun onStoryClicked(story: StoryData.ModuleStory) {}
    fun onStickerClicked(sticker: Any, widgetIndex: Int) {}
    fun onItemShown(item: Any) {}
    fun onFollowButtonClick(item: Any) {}
    fun onFollowingButtonClick(item: Any) {}
    fun onShowMoreButtonClicked(item: Any) {}
    fun onPreviewCompleted(item: Any) {}
}
