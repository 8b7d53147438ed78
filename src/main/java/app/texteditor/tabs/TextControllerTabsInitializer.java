/*
 * When invoked, appends six text-editing tabs to a TabLayout: add text, presets, font, color,
 * shadow and alignment. It then selects the tab for the controller type given at construction.
 * Before adding each tab, it records the tab's position in a local map. The switch then uses that
 * map to find the tab to select. Each tab also carries its type as its tag. It returns Unit, so it
 * can serve as a Kotlin function that takes no arguments.
 */
package app.texteditor.tabs;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.TextControllerType;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import com.elvalia.texteditorlib.R;

public final class TextControllerTabsInitializer implements Function0<Object> {
    /**
     * The layout that receives the tabs. Tabs already in it push the recorded positions forward,
     * because each position is read from getTabCount().
     */
    public final TabLayout tabLayout;
    /**
     * The type whose tab is selected after building. Null leaves all the new tabs unselected.
     */
    public final TextControllerType controllerType;

    public TextControllerTabsInitializer(TabLayout tabLayout, TextControllerType textControllerType) {
        this.tabLayout = tabLayout;
        this.controllerType = textControllerType;
    }

    /**
     * Each call appends tabs. A second call adds six more, and selection then targets the new
     * copy, because the map holds the latest positions.
     */
    @Override
    public final Object invoke() {
        // A fresh map for each call, so the positions match the layout as it is now.
        Map<TextControllerType, Integer> controllerMap = new HashMap();

        TextControllerType addTextType = TextControllerType.ADD_TEXT;
        // Read before addTab, so the count equals the index the new tab will take. On an empty
        // layout this gives 0 here, then 1 for presets, and so on up to 5 for alignment.
        Integer index = this.tabLayout.getTabCount();
        controllerMap.put(addTextType, index);
        TabLayout.Tab keyboardTab = this.tabLayout.newTab();
        keyboardTab.setIcon(R.drawable.ic_keyboard);
        keyboardTab.setText(R.string.text_editor_lib_add_text);
        // Stores the type on the tab itself, so the tab can be identified later without the map.
        keyboardTab.setTag(addTextType);
        // Passing false keeps the new tab unselected, so no selection happens while the tabs are
        // built. The one selection happens below.
        this.tabLayout.addTab(keyboardTab, false);

        // Each remaining type repeats the same steps: record the position, create the tab, set its
        // icon, text and tag, then add it unselected.
        TextControllerType presetType = TextControllerType.PRESET;
        index = this.tabLayout.getTabCount();
        controllerMap.put(presetType, index);
        TabLayout.Tab presetTab = this.tabLayout.newTab();
        presetTab.setIcon(R.drawable.ic_layers_24px);
        presetTab.setText(R.string.text_editor_lib_presets);
        presetTab.setTag(presetType);
        this.tabLayout.addTab(presetTab, false);

        TextControllerType fontType = TextControllerType.FONT;
        index = this.tabLayout.getTabCount();
        controllerMap.put(fontType, index);
        TabLayout.Tab fontTab = this.tabLayout.newTab();
        fontTab.setIcon(R.drawable.ic_fonts);
        fontTab.setText(R.string.text_lib_menu_font);
        fontTab.setTag(fontType);
        this.tabLayout.addTab(fontTab, false);

        TextControllerType colorType = TextControllerType.COLOR;
        index = this.tabLayout.getTabCount();
        controllerMap.put(colorType, index);
        TabLayout.Tab colorTab = this.tabLayout.newTab();
        colorTab.setIcon(R.drawable.ic_color_palette_24dp);
        colorTab.setText(R.string.text_lib_menu_color);
        colorTab.setTag(colorType);
        this.tabLayout.addTab(colorTab, false);

        TextControllerType shadowType = TextControllerType.SHADOW;
        index = this.tabLayout.getTabCount();
        controllerMap.put(shadowType, index);
        TabLayout.Tab shadowTab = this.tabLayout.newTab();
        shadowTab.setIcon(R.drawable.ic_elevation);
        shadowTab.setText(R.string.effect_lib_shadows);
        shadowTab.setTag(shadowType);
        this.tabLayout.addTab(shadowTab, false);

        TextControllerType alignmentType = TextControllerType.ALIGNMENT;
        index = this.tabLayout.getTabCount();
        controllerMap.put(alignmentType, index);
        TabLayout.Tab alignTab = this.tabLayout.newTab();
        alignTab.setIcon(R.drawable.ic_align_left);
        alignTab.setText(R.string.text_lib_menu_align);
        alignTab.setTag(alignmentType);
        this.tabLayout.addTab(alignTab, false);

        // Skips selection when the type is null, because a switch on a null enum throws a
        // NullPointerException.
        if (this.controllerType != null) {
            // Each case selects the tab at the position recorded for its type. For example, FONT
            // on a layout that started empty resolves to index 2, the third tab.
            switch (this.controllerType) {
                case ADD_TEXT:
                    index = controllerMap.get(addTextType);
                    // If the map entry or the tab is missing, nothing is selected and no exception
                    // is thrown.
                    if (index != null) {
                        TabLayout.Tab tab = this.tabLayout.getTabAt(index);
                        if (tab != null) {
                            // Makes this tab the layout's current tab, which notifies any
                            // tab-selected listeners on the layout.
                            tab.select();
                        }
                    }
                    break;
                case PRESET:
                    index = controllerMap.get(presetType);
                    if (index != null) {
                        TabLayout.Tab tab2 = this.tabLayout.getTabAt(index);
                        if (tab2 != null) {
                            tab2.select();
                        }
                    }
                    break;
                case FONT:
                    index = controllerMap.get(fontType);
                    if (index != null) {
                        TabLayout.Tab tab3 = this.tabLayout.getTabAt(index);
                        if (tab3 != null) {
                            tab3.select();
                        }
                    }
                    break;
                case COLOR:
                    index = controllerMap.get(colorType);
                    if (index != null) {
                        TabLayout.Tab tab4 = this.tabLayout.getTabAt(index);
                        if (tab4 != null) {
                            tab4.select();
                        }
                    }
                    break;
                case SHADOW:
                    index = controllerMap.get(shadowType);
                    if (index != null) {
                        TabLayout.Tab tab5 = this.tabLayout.getTabAt(index);
                        if (tab5 != null) {
                            tab5.select();
                        }
                    }
                    break;
                case ALIGNMENT:
                    index = controllerMap.get(alignmentType);
                    if (index != null) {
                        TabLayout.Tab tab6 = this.tabLayout.getTabAt(index);
                        if (tab6 != null) {
                            tab6.select();
                        }
                    }
                    break;
            }
        }

        // Unit is the value returned by a Kotlin function that has no result.
        return Unit.INSTANCE;
    }
}
