/*
 * Tests the effect list's view model on its own, outside any screen. The view model is built
 * through its factory with the cdn_base_url remote value pointed at a local server. It must reach
 * SUCCESS with the none cell followed by the bundled effects, and then publish a selected effect,
 * fully loaded, both as the item change and as the selected id.
 */
package com.elvalia.imagefxlib

import android.os.Looper
import app.config2.FXItemState
import com.elvalia.japperlib.data.Status
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3 (effects), its list: the effect screen's view model lists the "none" cell and the bundled
 * effects, and a picked effect is loaded and handed on as the selected change.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFxListTest {
    /**
     * A new server per test instance, which stopServer stops after the test.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun pickedEffectIsLoadedAndHandedOn() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val viewModel = ImageFxViewModelFactory(app, null).create(ImageFXViewModel::class.java)

        // The list loads asynchronously, so waitFor polls until the view state's status is
        // SUCCESS.
        waitFor { viewModel.getViewStateLiveData().value?.status == Status.SUCCESS }
        val items = viewModel.getViewStateLiveData().value!!.viewStateListFx
        // Order is checked: the none cell, whose effect id is null, comes first, then the two
        // bundled effects.
        assertEquals(listOf(null, "fx_light_warm", "fx_light_cold"), items.map { it.fxDataModel.fx.fxId })

        // Selects index 2 and passes the item taken from that same index, the cold effect.
        viewModel.selectFxItem(2, items[2], false, null)
        // The "none" cell, selected on load, may have been handed on before.
        waitFor { viewModel.getItemChangeLiveData().value?.item?.fxDataModel?.fx?.fxId == "fx_light_cold" }
        val change = viewModel.getItemChangeLiveData().value!!
        // Completed shows that the effect's image had finished loading before the change was
        // handed on.
        assertTrue(change.item.fxLoadResult is FXItemState.Completed)
        assertEquals("fx_light_cold", viewModel.getSelectedFxId())
    }
}
