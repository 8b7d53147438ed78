package com.elvalia.homepagelib.template.internal.ui.topbar.loader;

import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds no state; nothing here can be created beyond the default constructor.
 */
public final class TopBarLoaderBase {

    /**
     * The badge again each time its hide flag changes (in no file: written from the top bar
     * loader that calls it).
     */
    public final Flow<TopBarState.Badge> mapBadgeVisibility(Flow<Boolean> hidden, TopBarState.Badge badge) {
        return new BadgeMapFlow(hidden, badge);
    }
}
