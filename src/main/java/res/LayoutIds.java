package res;

/**
 * Layout ids of the text editor screens.
 */
public final class LayoutIds {
    public static final int fragment_main_text_editor = com.elvalia.texteditorlib.R.layout.fragment_main_text_editor;
    public static final int view_add_text_controller = com.elvalia.texteditorlib.R.layout.view_add_text_controller;
}
