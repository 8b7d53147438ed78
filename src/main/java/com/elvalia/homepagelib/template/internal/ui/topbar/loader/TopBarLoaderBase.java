package com.elvalia.homepagelib.template.internal.ui.topbar.loader;

/**
 * Holds no state or members; nothing here can be created or called beyond the default constructor.
 */
public final class TopBarLoaderBase {
}
