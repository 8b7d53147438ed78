/*
 * Fills a TabLayout with one tab per action in the configured tab list, in list order, when
 * invoked as a no-argument function. For each action it creates a tab, gives it a fresh custom
 * view from TabItemFactory sized to tabWidth, sets an icon and a label from resources, tags it
 * with the action and appends it unselected. The tag is the only place the tab keeps its action,
 * so the action is read back from a tab through its tag. inflater must be non-null whenever the
 * list holds any action, because every branch dereferences it with !!.
 */
package com.elvalia.photoeditorlib.main

import android.view.LayoutInflater
import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.action.Action
import res.R.drawable as Drawables
import res.R.string as Strings

class TabItemsInvoker(
    val state: InitialViewState,
    val tabLayout: TabLayout,
    val inflater: LayoutInflater?,
    val tabWidth: Int
) : () -> Unit {

    /**
     * Calling this again adds another full set of tabs, because the tabs already in the layout are
     * not removed first.
     */
    override fun invoke() {
        // Duplicate actions in the list give duplicate tabs, and an empty list adds none.
        state.photoEditorTabConfig.tabs.forEach { action ->
            when (action) {
                // Each branch makes its own Tab and asks the factory for a new view, because a
                // view can sit under only one parent.
                Action.SHOW_CROP_CONTROLLER -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_crop)
                    tab.setText(Strings.square_lib_footer_crop)
                    // The tag carries the Action, so the tab maps back to it without comparing
                    // label text, which can vary by locale.
                    tab.tag = Action.SHOW_CROP_CONTROLLER
                    // Passing false appends the tab without selecting it, so this loop never
                    // changes the selected tab.
                    tabLayout.addTab(tab, false)
                }

                // Built like the crop tab; only the icon, the label and the tag differ.
                Action.FIT -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_fit)
                    tab.setText(Strings.fit)
                    tab.tag = Action.FIT
                    tabLayout.addTab(tab, false)
                }

                // Its label comes from the square_lib_footer strings, as do the crop, sticker and
                // text labels.
                Action.FILTER -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_filter)
                    tab.setText(Strings.square_lib_footer_filter)
                    tab.tag = Action.FILTER
                    tabLayout.addTab(tab, false)
                }

                // The label is taken from the collage_lib strings, while the tag stays BACKGROUND.
                Action.BACKGROUND -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_background_white_24dp)
                    tab.setText(Strings.collage_lib_footer_button_background)
                    tab.tag = Action.BACKGROUND
                    tabLayout.addTab(tab, false)
                }

                Action.SPIRAL -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_spiral)
                    tab.setText(Strings.spiral_title)
                    tab.tag = Action.SPIRAL
                    tabLayout.addTab(tab, false)
                }

                // The label id is drip_lib_drip, and the tag is DRIP.
                Action.DRIP -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_drip)
                    tab.setText(Strings.drip_lib_drip)
                    tab.tag = Action.DRIP
                    tabLayout.addTab(tab, false)
                }

                Action.STICKER -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_sticker)
                    tab.setText(Strings.square_lib_footer_sticker)
                    tab.tag = Action.STICKER
                    tabLayout.addTab(tab, false)
                }

                Action.TEXT -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_text)
                    tab.setText(Strings.square_lib_footer_text)
                    tab.tag = Action.TEXT
                    tabLayout.addTab(tab, false)
                }

                // Unlike the other icons, this drawable has no ic_ prefix.
                Action.SKETCH -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.sketch_icon)
                    tab.setText(Strings.sketch)
                    tab.tag = Action.SKETCH
                    tabLayout.addTab(tab, false)
                }

                Action.PORTRAIT -> {

                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_portrait_white_24dp)
                    tab.setText(Strings.portrait)
                    tab.tag = Action.PORTRAIT
                    tabLayout.addTab(tab, false)
                }

                Action.LIGHT_FX -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_light_fx)
                    tab.setText(Strings.light_fx_lib)
                    tab.tag = Action.LIGHT_FX
                    tabLayout.addTab(tab, false)
                }

                // The label id is shared with the color_splash strings, while the tag stays
                // ADJUST.
                Action.ADJUST -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_adjust)
                    tab.setText(Strings.color_splash_coach_adjustment)
                    tab.tag = Action.ADJUST
                    tabLayout.addTab(tab, false)
                }

                // The icon and the label come from the effect resources, and the tag is
                // SHOW_EFFECT_CONTROLLER.
                Action.SHOW_EFFECT_CONTROLLER -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.effect_baseline_style_24)
                    tab.setText(Strings.save_image_lib_footer_effect)
                    tab.tag = Action.SHOW_EFFECT_CONTROLLER
                    tabLayout.addTab(tab, false)
                }

                // This is the last mapped action, and its tab is appended after the tabs that come
                // before it in the list.
                Action.MIRROR -> {
                    val tab = tabLayout.newTab()
                    tab.customView =
                        TabItemFactory.createTabItemView(tabLayout.context, inflater!!, tabWidth)
                    tab.setIcon(Drawables.ic_mirror)
                    tab.setText(Strings.mirror_lib_footer_mirror)
                    tab.tag = Action.MIRROR
                    tabLayout.addTab(tab, false)
                }
            }
        }
    }
}
