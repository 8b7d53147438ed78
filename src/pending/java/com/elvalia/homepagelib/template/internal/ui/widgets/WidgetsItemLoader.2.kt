// The rest of WidgetsItemLoader (see WidgetsItemLoader.kt): the loaders of the widgets whose
// views wait (carousel), with their groups'
// cases. Each goes back into its place as its loader and view come in.
package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselStateLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class WidgetsItemLoader(
    private val carouselLoader: CarouselStateLoader,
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

            }
        }
    }

    private suspend fun loadWidgetContents(widgetList: ArrayList<WidgetState>): Flow<List<WidgetState>> {
        val widgetStates = widgetList.toMutableList()
        return combine(
            widgetStates.map {
                when (it) {
                    is WidgetState.CarouselWidget -> carouselLoader.loadWidgetContent(it)
                }
            }
        ) { states -> widgetStates.toList() }
    }
}
