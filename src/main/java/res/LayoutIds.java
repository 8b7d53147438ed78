package res;

/**
 * Layout ids of the text editor screens.
 */
public final class LayoutIds {
    public static final int fragment_main_text_editor = com.elvalia.texteditorlib.R.layout.fragment_main_text_editor;
    public static final int view_add_text_controller = com.elvalia.texteditorlib.R.layout.view_add_text_controller;
    public static final int item_font = com.elvalia.texteditorlib.R.layout.item_font;
    public static final int view_font_selection_view = com.elvalia.texteditorlib.R.layout.view_font_selection_view;
    public static final int view_alignment_controller = com.elvalia.texteditorlib.R.layout.view_alignment_controller;
    public static final int item_preset = com.elvalia.texteditorlib.R.layout.item_preset;
    public static final int view_preset_selection_view = com.elvalia.texteditorlib.R.layout.view_preset_selection_view;
    public static final int item_shadow_color = com.elvalia.texteditorlib.R.layout.item_shadow_color;
    public static final int view_shadow_adjust_controller = com.elvalia.texteditorlib.R.layout.view_shadow_adjust_controller;
    public static final int view_shadow_color_selection = com.elvalia.texteditorlib.R.layout.view_shadow_color_selection;
    public static final int view_shadow_controller = com.elvalia.texteditorlib.R.layout.view_shadow_controller;
    public static final int view_shadow_position_controller = com.elvalia.texteditorlib.R.layout.view_shadow_position_controller;
}
