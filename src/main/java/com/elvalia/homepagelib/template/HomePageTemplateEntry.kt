/*
 * Holds one entry's module name, DeepLinks target and four integer values, compared by value.
 */
package com.elvalia.homepagelib.template

import com.elvalia.deeplinklib.DeepLinks

data class HomePageTemplateEntry(
    @JvmField val module: String,
    val deeplink: DeepLinks,
    val label: Int,
    val icon: Int,
    val storyIcon: Int,
    val storyItems: Int
)
