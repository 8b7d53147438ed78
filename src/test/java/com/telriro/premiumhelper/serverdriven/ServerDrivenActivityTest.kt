/*
 * Robolectric tests of the server-driven premium screen, each backed by a PaywallLayoutServer. A
 * test points the PH_PAYWALL remote value at the server's "/main" path and loads the layout
 * through the helper's serverDrivenLayoutManager inside runBlocking. After that it either starts
 * ServerDrivenActivity or inspects the loaded layout. The screen's Compose tree is read through
 * its semantics nodes: texts are matched by label, and clicks invoke the OnClick action directly.
 */
package com.telriro.premiumhelper.serverdriven

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.telriro.premium.delegate.PremiumScreenType
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

/**
 * The server-driven premium screen, started as its intent factory writes its intent once the
 * premium helper's layout manager has loaded the layout from the layout server (the stand-in on
 * this machine, which the "paywall" setting points at): the layout's texts and buttons show, the
 * call to action buys nothing (billing out of reach, the user stays unpaid), close ends the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ServerDrivenActivityTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts its own server, and
     * stopServer stops it.
     */
    private val server = PaywallLayoutServer().start()

    @After
    fun stopServer() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A depth-first search for the first view implementing ViewRootForTest. It returns null when
     * the tree has none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The !! throws when no Compose root is found. Merged semantics fold a button's text into its
     * clickable node, so click can find one node that has both the label and OnClick.
     */
    private fun nodes(activity: ServerDrivenActivity): List<SemanticsNode> =
        composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * The Text property is a list of strings, joined here with ", ". The result is null for nodes
     * without text.
     */
    private fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun click(activity: ServerDrivenActivity, label: String) {
        // single throws when no node or more than one node has this label and a click action.
        val button = nodes(activity).single { it.text() == label && it.config.contains(SemanticsActions.OnClick) }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test(timeout = 120_000)
    fun layoutFromTheServerShowsAndItsButtonsWork() {
        val app = RuntimeEnvironment.getApplication()
        val helper = PremiumHelper.getInstance()
        helper.configuration.remoteValues[PremiumHelperKeys.PH_PAYWALL.key] = server.baseUrl + "/main"
        val layoutManager = helper.serverDrivenLayoutManager
        runBlocking { layoutManager.loadLayout(app, 30_000) }
        // The factory's result can be null, so the test asserts that it is not before building the
        // activity.
        val intent = ServerDrivenActivityIntentFactory(layoutManager).createIntent(app, PremiumScreenType.RELAUNCH, "home")
        assertNotNull(intent)

        val activity = Robolectric.buildActivity(ServerDrivenActivity::class.java, intent).setup().get()
        idle()
        val texts = nodes(activity).mapNotNull { it.text() }
        // The found texts are passed as the failure message, so a failure shows what the screen
        // actually displayed.
        assertTrue(texts.toString(), texts.containsAll(listOf("Collage Frame Premium", "Every frame, filter and sticker, no ads", "Close", "Continue")))

        click(activity, "Continue")
        assertFalse(helper.hasActivePurchase())
        // Continue must leave the screen open and create no purchase.
        assertFalse(activity.isFinishing)

        click(activity, "Close")
        assertTrue(activity.isFinishing)
        assertEquals(false, helper.hasPremiumAccess())
    }

    @Test(timeout = 120_000)
    @Config(qualifiers = "fr")
    fun languageWithoutALayoutFallsBackToEnglish() {
        val helper = PremiumHelper.getInstance()
        helper.configuration.remoteValues[PremiumHelperKeys.PH_PAYWALL.key] = server.baseUrl + "/main"
        val layoutManager = helper.serverDrivenLayoutManager
        // The helper comes from getInstance, so a layout from an earlier load could still be
        // there. Clearing layoutState makes the check below depend on this load alone.
        layoutManager.layoutState.value = null
        runBlocking { layoutManager.loadLayout(RuntimeEnvironment.getApplication(), 30_000) }
        assertNotNull(layoutManager.layout.value)
    }

    @Test(timeout = 120_000)
    fun layoutWithANullValueLoads() {
        // A separate server serves main/en.json from a temporary folder, holding JSON whose "text"
        // and "padding" values are null.
        val dir = Files.createTempDirectory("paywall").toFile()
        File(dir, "main").mkdirs()
        File(dir, "main/en.json").writeText("""{"layout": {"type": "Text", "text": null, "modifier": {"padding": null}}}""")
        val nullServer = PaywallLayoutServer(dir).start()
        try {
            val helper = PremiumHelper.getInstance()
            helper.configuration.remoteValues[PremiumHelperKeys.PH_PAYWALL.key] = nullServer.baseUrl + "/main"
            val layoutManager = helper.serverDrivenLayoutManager
            layoutManager.layoutState.value = null
            runBlocking { layoutManager.loadLayout(RuntimeEnvironment.getApplication(), 30_000) }
            val layout = layoutManager.layout.value!!.layout
            // Keys whose value is null must stay in the parsed map rather than being dropped.
            assertTrue(layout.containsKey("text") && (layout["modifier"] as Map<*, *>).containsKey("padding"))
        } finally {
            // The second server is stopped in finally, so it stops even when an assertion fails;
            // the field's server is left to stopServer.
            nullServer.stop()
        }
    }
}
