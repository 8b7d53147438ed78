package com.elvalia.homepagelib.template.internal.ui

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader.TitleContentLoader
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import media.model.Counter
import media.model.TextSourceFactory
import media.model.UiText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The template's loaders: a title whose text can't be resolved gives no widget; a floating action's does give one, with empty text. */
@RunWith(RobolectricTestRunner::class)
class TemplateLoadersTest {

    /**
     * One factory serves both tests, since it only turns the URI strings into texts.
     */
    private val texts = TextSourceFactory(RuntimeEnvironment.getApplication())

    @Test
    fun titleWithUnresolvableTextGivesNoWidget() = runBlocking {
        val loader = TitleStateLoader(Counter(), TitleContentLoader(), texts)
        // loadInitialState returns null rather than a widget with missing text.
        assertNull(loader.loadInitialState(HomePageTemplate.HomePageTemplateTitle("", "res://no_such_title", 1, 2)))
        val widget = loader.loadInitialState(HomePageTemplate.HomePageTemplateTitle("", "text://Tools", 1, 2))!!
        assertEquals(1, widget.widgetId)
        assertEquals(UiText.LiteralText("Tools"), widget.state.text)
    }

    @Test
    fun floatingActionWithUnresolvableTextShowsEmptyText() = runBlocking {
        val loader = FloatingActionStateLoader(texts)
        // UNDISPATCHED starts collecting right away, so the collector is already waiting on state
        // when load runs.
        val state = async(start = CoroutineStart.UNDISPATCHED) { loader.state.first() }
        loader.load(HomePageTemplate.HomePageTemplateFloatingAction(1, 2, 3, "https://app.example/edit", "res://no_such_text"))
        // The unresolvable text becomes an empty literal rather than a missing state.
        assertEquals(UiText.LiteralText(""), state.await().textState)
        // The deep link passes through unchanged.
        assertEquals("https://app.example/edit", state.await().deeplink)
    }
}
