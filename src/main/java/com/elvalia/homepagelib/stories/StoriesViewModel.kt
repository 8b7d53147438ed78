/*
 * Keeps the stories screen's current story state in one LiveData.
 */
package com.elvalia.homepagelib.stories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The stories screen's state, shared by the pager and its story pages (scoped to the pager
 * fragment): a Started state moves to the next story, a Finished state back.
 */
class StoriesViewModel : ViewModel() {

    /**
     * Starts empty, so observers get nothing until the first state is set; a new observer receives
     * the latest one.
     */
    val storyState = MutableLiveData<StoryState>()
}
