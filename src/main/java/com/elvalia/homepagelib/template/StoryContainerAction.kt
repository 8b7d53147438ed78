/*
 * Callback that receives a stories state and an Int route and opens the story detail view over
 * each story's data, starting at that route. requireContext throws if the fragment is not
 * attached. Results come back through the fragment's resultWithDeepLinkResult.
 */
package com.elvalia.homepagelib.template

import com.elvalia.homepagelib.StoryDetailLauncher
import com.elvalia.homepagelib.IdResources
import app.stories.StoriesState

class StoryContainerAction(val fragment: HomePageTemplateFragment) :
    Function2<StoriesState, Int, Unit> {

    override fun invoke(state: StoriesState, route: Int) {
        StoryDetailLauncher.show(
            fragment.requireContext(),
            IdResources.storyContainer,
            state.stories.map { it.storyData },
            route,
            fragment::resultWithDeepLinkResult
        )
    }
}
