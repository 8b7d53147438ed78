/*
 * Models the configured home page variant and turns each variant into the string stored under the
 * config key.
 */
package com.elvalia.homepagelib.initializer

import com.elvalia.homepagelib.HomePageType

sealed class HomePageState {
    object OldHomePage : HomePageState()
    data class NewHomePage(
        val defaultType: HomePageType,
        val switchable: Boolean? = false,
        val assetKey: String = "homepage_template_drip_art.json"
    ) : HomePageState()

    data class NewHomePageWithTestGroups(val assetKey: String? = null) : HomePageState()
}

fun HomePageState.toStorageString(): String {
    return when (this) {
        HomePageState.OldHomePage -> "old_home_page"
        is HomePageState.NewHomePage -> {
            // defaultType is never encoded, so states differing only in it store the same string;
            // a null switchable drops the asset key, giving "new_home_page".
            if (switchable != null) {
                "new_home_page:switchable=$switchable:assetKey=$assetKey"
            } else "new_home_page"
        }

        is HomePageState.NewHomePageWithTestGroups -> "new_home_page_with_group:assetKey=$assetKey"
    }
}
