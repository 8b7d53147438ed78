/*
 * A sealed mode type with a single case.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

/**
 * How the tools list lays out its icons (in no file: written from the adapter, which starts in
 * [Scroll], a row that scrolls sideways).
 */
sealed class ToolsAdapterMode {
    /**
     * A class, not an object, so each Scroll is its own instance and is compared by identity.
     */
    class Scroll : ToolsAdapterMode()
}
