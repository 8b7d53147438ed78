/*
 * Binds a TextControllerType to a TabLayout by appending six tabs, one per controller type, each
 * with an icon, a label and its type as tag. The adapter then selects the tab that belongs to the
 * given type. Each type's position is recorded in a map while its tab is added, and the selection
 * step reads that map.
 */
package com.elvalia.texteditorlib.ui.util.binding

import androidx.databinding.BindingAdapter

import extensions.runSetup

import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.view.TextControllerType

@BindingAdapter("onLoadTextControllerTabs")
fun loadTextControllerTabs(
    tabLayout: TabLayout,
    selectedType: TextControllerType?
) {
    tabLayout.runSetup {
        // Maps each type to its tab position. Each entry reads tabCount before addTab, so it
        // equals the index the new tab gets. On an empty layout ADD_TEXT is 0 and ALIGNMENT is 5;
        // if two tabs already exist, ADD_TEXT is 2.
        val typeAndTabIndexAssociates = hashMapOf<TextControllerType, Int>().also {
            it[TextControllerType.ADD_TEXT] = tabLayout.tabCount
            // Passing false adds the tab unselected, so only the when block below chooses the
            // selection.
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_keyboard)
                    .setText(R.string.text_editor_lib_add_text)
                    .setTag(TextControllerType.ADD_TEXT),
                false
            )

            // Recorded before addTab for the same reason as ADD_TEXT; moving it after the call
            // would shift the stored index by one.
            it[TextControllerType.PRESET] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_layers_24px)
                    .setText(R.string.text_editor_lib_presets)
                    .setTag(TextControllerType.PRESET),
                false
            )

            it[TextControllerType.FONT] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_fonts)
                    .setText(R.string.text_lib_menu_font)
                    .setTag(TextControllerType.FONT),
                false
            )

            it[TextControllerType.COLOR] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_color_palette_24dp)
                    .setText(R.string.text_lib_menu_color)
                    .setTag(TextControllerType.COLOR),
                false
            )

            it[TextControllerType.SHADOW] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_elevation)
                    .setText(R.string.effect_lib_shadows)
                    .setTag(TextControllerType.SHADOW),
                false
            )

            it[TextControllerType.ALIGNMENT] = tabLayout.tabCount
            tabLayout.addTab(
                tabLayout.newTab()
                    .setIcon(R.drawable.ic_align_left)
                    .setText(R.string.text_lib_menu_align)
                    .setTag(TextControllerType.ALIGNMENT),
                false
            )
        }

        // Looks up the selected type's recorded index and selects that tab. getTabAt returns null
        // for an out-of-range index, which the safe call skips.
        when (selectedType) {
            TextControllerType.ADD_TEXT -> {
                typeAndTabIndexAssociates[TextControllerType.ADD_TEXT]?.let { index ->
                    tabLayout.getTabAt(index)?.select()
                }
            }
            TextControllerType.PRESET -> {
                typeAndTabIndexAssociates[TextControllerType.PRESET]?.let { index ->
                    tabLayout.getTabAt(index)?.select()
                }
            }
            TextControllerType.FONT -> {
                typeAndTabIndexAssociates[TextControllerType.FONT]?.let { index ->
                    tabLayout.getTabAt(index)?.select()
                }
            }
            TextControllerType.COLOR -> {
                typeAndTabIndexAssociates[TextControllerType.COLOR]?.let { index ->
                    tabLayout.getTabAt(index)?.select()
                }
            }
            TextControllerType.SHADOW -> {
                typeAndTabIndexAssociates[TextControllerType.SHADOW]?.let { index ->
                    tabLayout.getTabAt(index)?.select()
                }
            }
            // This is the last listed type; a null selectedType reaches the empty else branch, and
            // no tab is selected.
            TextControllerType.ALIGNMENT -> {
                typeAndTabIndexAssociates[TextControllerType.ALIGNMENT]?.let { index ->
                    tabLayout.getTabAt(index)?.select()
                }
            }
            else -> {}
        }
    }
}
