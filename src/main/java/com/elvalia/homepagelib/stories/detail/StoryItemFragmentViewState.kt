/*
 * Carries the story into the item layout through binding.setStory; the fragment rebuilds it on
 * each item change.
 */
package com.elvalia.homepagelib.stories.detail

data class StoryItemFragmentViewState(
    val storyData: StoryData.ModuleStory
)
