/*
 * The two states a story flow reports: started and finished.
 */
package com.elvalia.homepagelib.stories

sealed class StoryState {
    object StoryStateStarted : StoryState()
    object StoryStateFinished : StoryState()
}
