/*
 * Copies twenty-one texteditorlib layout ids into public static final fields whose names repeat
 * the resource names, so other code reaches them through this class. The texteditorlib R class is
 * written out in full on every line because the file imports nothing.
 */
package res;

/**
 * Layout ids of the text editor screens.
 */
public final class LayoutIds {
    public static final int fragment_main_text_editor = com.elvalia.texteditorlib.R.layout.fragment_main_text_editor;
    public static final int view_add_text_controller = com.elvalia.texteditorlib.R.layout.view_add_text_controller;
    /**
     * Row layouts for the three colour lists, background, font and stroke, each named to match one
     * of the controller layouts below.
     */
    public static final int item_color_background_selection = com.elvalia.texteditorlib.R.layout.item_color_background_selection;
    public static final int item_color_font_selection = com.elvalia.texteditorlib.R.layout.item_color_font_selection;
    public static final int item_color_stroke_selection = com.elvalia.texteditorlib.R.layout.item_color_stroke_selection;
    public static final int view_color_background_controller = com.elvalia.texteditorlib.R.layout.view_color_background_controller;
    public static final int view_color_controller = com.elvalia.texteditorlib.R.layout.view_color_controller;
    public static final int view_color_font_controller = com.elvalia.texteditorlib.R.layout.view_color_font_controller;
    public static final int view_color_stroke_controller = com.elvalia.texteditorlib.R.layout.view_color_stroke_controller;
    /**
     * The field keeps the resource's spelling, fragment_text_edittor, so renaming the layout file
     * means renaming this field and every reader of it.
     */
    public static final int fragment_text_edittor = com.elvalia.texteditorlib.R.layout.fragment_text_edittor;
    public static final int view_text_controller = com.elvalia.texteditorlib.R.layout.view_text_controller;
    public static final int item_font = com.elvalia.texteditorlib.R.layout.item_font;
    public static final int view_font_selection_view = com.elvalia.texteditorlib.R.layout.view_font_selection_view;
    public static final int view_alignment_controller = com.elvalia.texteditorlib.R.layout.view_alignment_controller;
    public static final int item_preset = com.elvalia.texteditorlib.R.layout.item_preset;
    public static final int view_preset_selection_view = com.elvalia.texteditorlib.R.layout.view_preset_selection_view;
    /**
     * The shadow panels use five layouts: a colour row, plus the adjust, colour-selection, main
     * and position views.
     */
    public static final int item_shadow_color = com.elvalia.texteditorlib.R.layout.item_shadow_color;
    public static final int view_shadow_adjust_controller = com.elvalia.texteditorlib.R.layout.view_shadow_adjust_controller;
    public static final int view_shadow_color_selection = com.elvalia.texteditorlib.R.layout.view_shadow_color_selection;
    public static final int view_shadow_controller = com.elvalia.texteditorlib.R.layout.view_shadow_controller;
    public static final int view_shadow_position_controller = com.elvalia.texteditorlib.R.layout.view_shadow_position_controller;
}
