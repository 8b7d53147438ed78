// The rest of WidgetsItemLoader (see WidgetsItemLoader.kt): the loaders of the widgets whose
// views wait (carousel, feature, horizontal, horizontal square, single card), with their groups'
// cases. Each goes back into its place as its loader and view come in.
package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesStateLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class WidgetsItemLoader(
    private val carouselLoader: CarouselStateLoader,
    private val featureLoader: FeatureStateLoader,
    private val horizontalLoader: HorizontalStateLoader,
    private val horizontalSquareLoader: HorizontalSquareStateLoader,
    private val singleCardLoader: SingleCardWithTransitiveImagesStateLoader
) {

    suspend fun loadNewHomePage(
        homePageTemplate: HomePageTemplate
    ) {
        val initialList = arrayListOf<WidgetState>()

        homePageTemplate.groups.forEach { data ->
            when (data) {
                is HomePageTemplate.HomePageTemplateCarousel -> {
                    val result = carouselLoader.loadInitialState(data)
                    initialList.add(result)
                }

                is HomePageTemplate.HomePageTemplateFeature -> {
                    // Feature, gallery, horizontal and horizontal-square groups each add a title
                    // widget directly before their content widgets, so one group can yield several
                    // list entries. Feature can add more than one content entry, so its widgets
                    // are added with addAll.
                    initialList.run {
                        add(titleLoader.loadInitialState(data.title))
                        addAll(featureLoader.loadInitialState(data))
                    }
                }
                is HomePageTemplate.HomePageTemplateHorizontal -> {
                    initialList.run {
                        add(titleLoader.loadInitialState(data.title))
                        add(horizontalLoader.loadInitialState(data))
                    }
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
    }

    private suspend fun loadWidgetContents(widgetList: ArrayList<WidgetState>): Flow<List<WidgetState>> {
        val widgetStates = widgetList.toMutableList()
        return combine(
            widgetStates.map {
                when (it) {
                    is WidgetState.CarouselWidget -> carouselLoader.loadWidgetContent(it)
                    is WidgetState.FeatureWidget -> featureLoader.loadWidgetContent(it)
                    is WidgetState.HorizontalWidget -> horizontalLoader.loadWidgetContent(it)
                    is WidgetState.HorizontalSquareWidget -> horizontalSquareLoader.loadWidgetContent(it)
                    is WidgetState.SingleCardWithTransitiveImagesWidget -> singleCardLoader.loadWidgetContent(it)
                }
            }
        ) { states -> widgetStates.toList() }
    }
}
