/*
 * Builds the home page widget list from a template in two stages: a synchronous pass turns each
 * template group into initial widget states, and a reactive pass replaces each state with the
 * latest value from its loader's content flow. loadNewHomePage first emits the initial list to
 * widgets, then hands the same list to loadWidgetContents. That method combines one content flow
 * per widget and forwards every combined snapshot to the same shared flow. The list index of a
 * widget is what ties its initial state to its later updates.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import app.storyfeed.StoryFeedItemViewState
import app.stories.StoriesState
import app.stories.StoryHolder
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsStateLoader as ToolLoader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class WidgetsItemLoader(
    private val carouselLoader: CarouselStateLoader,
    private val toolLoader: ToolLoader,
    private val titleLoader: TitleStateLoader,
    private val featureLoader: FeatureStateLoader,
    private val horizontalLoader: HorizontalStateLoader,
    val galleryLoader: GalleryStateLoader,
    private val horizontalSquareLoader: HorizontalSquareStateLoader,
    private val storyLoader: StoryHolder,
    private val singleCardLoader: SingleCardWithTransitiveImagesStateLoader
) {

    /**
     * With replay 0, a collector that starts after an emission never sees it, and an emission made
     * while nobody collects is lost. The two-slot buffer with DROP_OLDEST means emit never
     * suspends; a slow collector can miss intermediate snapshots.
     */
    private val _widgetsFlow: MutableSharedFlow<List<WidgetState>> =
        MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 2,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val widgets: Flow<List<WidgetState>> = _widgetsFlow

    suspend fun loadNewHomePage(
        homePageTemplate: HomePageTemplate
    ) {
        val initialList = arrayListOf<WidgetState>()

        // Group order sets widget order. Feature, gallery, horizontal and horizontal-square groups
        // put a title widget before their content. For example, a carousel followed by a feature
        // whose loader returns three states gives five entries: carousel, title, then three
        // feature widgets, or four entries if the title loader returns null.
        homePageTemplate.groups.forEach { data ->
            when (data) {
                is HomePageTemplate.HomePageTemplateCarousel -> {
                    val result = carouselLoader.loadInitialState(data)
                    initialList.add(result)
                }

                is HomePageTemplate.HomePageTemplateFeature -> {
                    initialList.run {
                        add(titleLoader.loadInitialState(data.title))
                        // The feature loader can contribute several widgets for one group, unlike
                        // the single add calls used for the other groups.
                        addAll(featureLoader.loadInitialState(data))
                    }
                }
                is HomePageTemplate.HomePageTemplateGallery -> {
                    initialList.run {
                        add(titleLoader.loadInitialState(data.title))
                        add(galleryLoader.loadInitialState(data))
                    }

                }

                is HomePageTemplate.HomePageTemplateHorizontal -> {
                    initialList.run {
                        add(titleLoader.loadInitialState(data.title))
                        add(horizontalLoader.loadInitialState(data))
                    }
                }
                is HomePageTemplate.HomePageTemplateTool -> {
                    val result = toolLoader.loadInitialState(data)
                    initialList.add(result)
                }

                is HomePageTemplate.HomePageTemplateStory -> {
                    // Stories are built here rather than through a loader; the widget is disabled
                    // when the group has no stories.
                    initialList.add(
                        WidgetState.StoriesWidget(
                            widgetId = storyLoader.story.increment(),
                            enabled = data.stories.isNotEmpty(),
                            state = StoriesState(
                                stories = data.stories.mapTo(ArrayList()) { StoryFeedItemViewState(it, data.mode) },
                                mode = data.mode
                            )
                        )
                    )
                }

                is HomePageTemplate.HomePageTemplateHorizontalSquare -> {
                    initialList.run {
                        add(titleLoader.loadInitialState(data.title))
                        add(horizontalSquareLoader.loadInitialState(data))
                    }
                }

                is HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages -> {
                    initialList.run {
                        val initialState = singleCardLoader.loadInitialState(data)
                        add(initialState)
                    }
                }
            }
        }

        // The initial states are shown before any content has loaded.
        _widgetsFlow.emit(initialList)

        val finalFlow = loadWidgetContents(initialList)
        // emitAll collects the combined flow, so this call suspends until every content flow
        // completes.
        _widgetsFlow.emitAll(finalFlow)

    }

    private suspend fun loadWidgetContents(widgetList: ArrayList<WidgetState>): Flow<List<WidgetState>> {
        // A separate copy is mutated in the combine transform, so the initial list already emitted
        // is not changed afterwards.
        val widgetStates = widgetList.toMutableList()
        // combine emits only after every widget flow has produced at least one value. From then
        // on, it emits each time any of them changes. The states array follows the order of
        // widgetStates.
        return combine(
            widgetStates.map {
                when (it) {
                    is WidgetState.CarouselWidget -> carouselLoader.loadWidgetContent(it)
                    is WidgetState.FeatureWidget -> featureLoader.loadWidgetContent(it)
                    is WidgetState.TitleWidget -> titleLoader.loadWidgetContent(it)
                    is WidgetState.ToolsWidget -> toolLoader.loadWidgetContent(it)
                    is WidgetState.HorizontalWidget -> horizontalLoader.loadWidgetContent(it)
                    is WidgetState.GalleryWidget -> galleryLoader.loadWidgetContent()
                    is WidgetState.HorizontalSquareWidget -> horizontalSquareLoader.loadWidgetContent(it)
                    is WidgetState.SingleCardWithTransitiveImagesWidget -> singleCardLoader.loadWidgetContent(it)
                    is WidgetState.StoriesWidget -> flowOf(it)
                }
            }
        ) { states ->
            // Each emission replaces the widgets with their latest loaded states
            states.forEachIndexed { index, state -> widgetStates[index] = state }
            // A fresh copy is emitted each time, so later writes into widgetStates do not alter
            // lists that collectors already hold.
            widgetStates.toList()
        }
    }

    /**
     * A loader gives null for a group that has no widget to show; nothing is added then.
     */
    private fun MutableList<WidgetState>.add(widget: WidgetState?): Boolean =
        widget != null && add(widget)
}
