/*
 * Builds title widgets from template titles and keeps them up to date. loadInitialState turns a
 * template title into a TitleWidget, or gives null when the title is absent or its text doesn't
 * resolve. loadWidgetContent then maps each state the content loader emits onto a copy of that
 * widget, so the widget's other fields stay as built.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader.TitleContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import media.model.Counter
import media.model.TextSourceFactory

class TitleStateLoader(
    private val stateProvider: Counter,
    private val titleContentLoader: TitleContentLoader,
    private val textLoader: TextSourceFactory
) {

    suspend fun loadInitialState(title: HomePageTemplate.HomePageTemplateTitle?): WidgetState.TitleWidget? {
        return loadWidget(title)
    }

    suspend fun loadWidgetContent(
        widget: WidgetState.TitleWidget,
    ): Flow<WidgetState.TitleWidget> {

        // Each emission from the content loader becomes the widget holding that loaded state.
        return titleContentLoader.load(widget.state).map { widget.copy(state = it) }

    }

    private suspend fun loadWidget(title: HomePageTemplate.HomePageTemplateTitle?): WidgetState.TitleWidget? {

        if (title == null) return null

        // If the text can't be resolved, no widget is built at all rather than one with empty
        // text.
        val uiText = textLoader.resolveText(title.text) ?: return null

        val titleState = TitleState(
            deeplink = title.deeplink,
            text = uiText,
            textColor = title.textColor,
            textSize = title.textSize
        )
        // increment() runs once per built widget, and its result is the widget's first argument.
        return WidgetState.TitleWidget(
            stateProvider.increment(),
            true,
            titleState
        )

    }
}
