/*
 * Builds a GalleryStateLoader over a GalleryController for images and a permission holder that
 * starts at DENIED. It then drives the loader in the order the template page uses: initial state
 * first, content second, permission result last. loadWidgetContent is read until it emits a
 * SuccessState, and the permission result then updates the loader's state flow, which is read
 * until it shows GRANTED. Both waits are bounded at 5 s, so a loader that never gets there fails
 * instead of hanging.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.model.Counter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import permission.PermissionStateHolder

/**
 * The template page's gallery: its content loads its first page after the initial state (the
 * loader reads its own latest state), and a granted permission reloads it granted.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryStateLoaderTest {

    @Test
    fun loadsAPageAfterTheInitialStateAndFollowsAGrantedPermission() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val loader = GalleryStateLoader(
            Counter(),
            GalleryController(context, GalleryControllerConfig(GalleryMediaType.IMAGE, null, emptyList())),
            PermissionStateHolder(GalleryPermissionState.DENIED)
        )
        val title = HomePageTemplate.HomePageTemplateTitle("none", "res://hpt_gallery_widget_title", 0, 0)
        // The content load reads the state this call creates, which is why it must come first.
        loader.loadInitialState(HomePageTemplate.HomePageTemplateGallery(title, 1, 2, 3))

        val loaded = withTimeout(5_000) {
            // The predicate skips any loading states and takes the first success.
            loader.loadWidgetContent().first { it.state is GalleryState.SuccessState }
        }
        // Content loaded while permission is denied keeps the DENIED state.
        assertEquals(GalleryPermissionState.DENIED, loaded.state.permissionState)
        // The native gallery entry heads the list; the empty media store adds no page after it.
        assertEquals(listOf("https://app.example/native_gallery"), loaded.state.galleryItems.map { it.id })

        // A full-access result is what moves the gallery to GRANTED.
        loader.handlePermissionResultAction(
            StoragePermissionEvent.PermissionEvent.PermissionResult(StoragePermissionState.FULL_ACCESS, false)
        )
        val granted = withTimeout(5_000) {
            // Waits on the loader's own state flow, since the grant arrives there rather than
            // through a new content load.
            loader.state.first { it.state is GalleryState.SuccessState && it.state.permissionState == GalleryPermissionState.GRANTED }
        }
        // The widget id is unchanged, so the grant updates the same widget instead of creating a
        // new one.
        assertEquals(loaded.widgetId, granted.widgetId)
    }
}
