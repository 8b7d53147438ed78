/*
 * Each constant copies an R.layout id when the class initialises, so it holds the same id the
 * generated R class holds.
 */
package com.elvalia.imagefilterlib;

/** The filter screen's layouts that its views and list adapters inflate, under their names. */
public final class ViewIds {
    /**
     * Most list kinds come in pairs: an ordinary row layout and a _none variant. The adjust list
     * has only its row layout.
     */
    public static final int view_filter_controller = R.layout.view_filter_controller;
    public static final int view_adjust_list = R.layout.view_adjust_list;
    public static final int item_filter_list = R.layout.item_filter_list;
    public static final int item_filter_list_none = R.layout.item_filter_list_none;
    public static final int item_glitch_list = R.layout.item_glitch_list;
    public static final int item_glitch_list_none = R.layout.item_glitch_list_none;
    public static final int item_overlay_list = R.layout.item_overlay_list;
    public static final int item_overlay_list_none = R.layout.item_overlay_list_none;
    public static final int item_adjust_list = R.layout.item_adjust_list;

    /**
     * Private, so no instance is ever made and only the static fields are read.
     */
    private ViewIds() {
    }
}
