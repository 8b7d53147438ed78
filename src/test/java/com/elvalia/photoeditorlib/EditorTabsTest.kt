/*
 * Binds an InitialViewState built from a PhotoEditorTabConfig into a TabLayout through the
 * generated TabBindingImpl. It then checks the tab tags against the configured actions, the width
 * of each tab's custom view, and that selecting a tab hands its action to the listener set with
 * setOnActionSelectedListener.
 */
package com.elvalia.photoeditorlib

import android.content.res.Resources
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.editor.TabBindingImpl
import com.elvalia.collage_frame.R
import com.elvalia.photoeditorlib.main.InitialViewState
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.photoeditorlib.main.view.setOnActionSelectedListener
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToInt

/** The editor's bottom tabs: the binding builds one tab per configured action, in order. */
@RunWith(RobolectricTestRunner::class)
class EditorTabsTest {

    private fun boundTabs(config: PhotoEditorTabConfig): TabLayout {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the TabLayout is built, so the TabLayout is constructed with the
        // app's theme attributes.
        activity.setTheme(R.style.Theme_App)
        val root = FrameLayout(activity)
        val tabLayout = TabLayout(activity)
        root.addView(tabLayout)
        activity.setContentView(root)
        // The TabLayout is handed straight to the binding, with no layout inflated.
        val binding = TabBindingImpl(null, root, null, null, tabLayout)
        binding.setEditorState(InitialViewState(config))
        // Runs the binding now instead of on the next frame; the idle after it runs anything the
        // binding posted.
        binding.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()
        return tabLayout
    }

    @Test
    fun defaultConfigGivesOneTabPerActionAndSelectingATabHandsOnItsAction() {
        val config = PhotoEditorTabConfig.createDefault()
        val tabLayout = boundTabs(config)

        assertEquals(config.tabs, (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.tag })
        // From seven tabs on, a tab is a 6.5th of the screen wide.
        val width = (Resources.getSystem().displayMetrics.widthPixels / 6.5f).roundToInt()
        assertEquals(width, tabLayout.getTabAt(0)!!.customView!!.layoutParams.width)

        val selected = mutableListOf<Action>()
        tabLayout.setOnActionSelectedListener { selected += it }
        // The tag check above shows that the third configured action is FILTER, so selecting index
        // 2 must report exactly that one action.
        tabLayout.getTabAt(2)!!.select()
        assertEquals(listOf(Action.FILTER), selected)
    }

    @Test
    fun fewTabsShareTheScreenWidth() {
        val tabLayout = boundTabs(PhotoEditorTabConfig(listOf(Action.FILTER, Action.MIRROR)))

        assertEquals(2, tabLayout.tabCount)
        assertEquals(Action.MIRROR, tabLayout.getTabAt(1)!!.tag)
        // With two tabs each takes half the width, for example 540 on a 1080-pixel screen.
        val width = (Resources.getSystem().displayMetrics.widthPixels / 2f).roundToInt()
        assertEquals(width, tabLayout.getTabAt(1)!!.customView!!.layoutParams.width)
    }
}
