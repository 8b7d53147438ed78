/*
 * Builds TemplateJsonRepository from an asset source and a remote-config source, each with its own
 * JsonModule, and asks it for the bundled drip art template. With no remote template set, the
 * first emission comes from the asset. The test reads the component list to check that the type
 * field selected the right subclasses.
 */
package com.elvalia.homepagelib.template.internal.json

import org.robolectric.RuntimeEnvironment
import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigDataSource
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonRepository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import template.json.TemplateJsonData

/**
 * The home page template's JSON: with no remote template the repository gives the bundled asset
 * that the home page state names, decoded by JsonModule's "type" rules into the model the mapper reads.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateJsonRepositoryTest {

    @Test
    fun withoutRemoteTemplateTheBundledAssetIsDecoded() {
        val context = RuntimeEnvironment.getApplication()
        val repository = TemplateJsonRepository(
            JsonAssetDataSource(context, JsonModule()),
            JsonRemoteConfigDataSource(context, JsonModule())
        )

        // first() takes the repository's first emission and cancels the flow; runBlocking waits
        // for it.
        val template = runBlocking { repository.getJsonDataModel("homepage_template_drip_art.json").first() }

        // The first component must be Tools; the cast fails if decoding chose another type.
        val tools = template.components[0] as TemplateJsonData.Component.Tools
        // Every item is cast to Icon, so a tools list containing any other item kind fails here.
        val icons = tools.items.map { it as TemplateJsonData.Component.Tools.Item.Icon }
        assertEquals("https://app.example/collage", icons[0].deeplink)
        // The fourth icon must be flagged isNew.
        assertEquals(true, icons[3].isNew)
        // drop(1) checks that exactly two more components follow, Stories then Gallery, in that
        // order.
        assertEquals(
            listOf(TemplateJsonData.Component.Stories::class, TemplateJsonData.Component.Gallery::class),
            template.components.drop(1).map { it::class }
        )
    }
}
