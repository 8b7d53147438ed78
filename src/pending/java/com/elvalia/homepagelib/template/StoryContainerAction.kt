package com.elvalia.homepagelib.template

import androidx.compose.ui.graphics.k0_2
import com.elvalia.homepagelib.IdResources
import app.stories.StoriesState

/**
 * Story container callback that opens the stories for a route and reports deep link results back
 * to the fragment.
 */
class StoryContainerAction(val fragment: HomePageTemplateFragment) :
    Function2<StoriesState, Int, Unit> {

    /**
     * requireContext throws if the fragment is not attached at this point.
     */
    override fun invoke(state: StoriesState, route: Int) {
        k0_2.k(
            fragment.requireContext(),
            IdResources.storyContainer,
            state.stories,
            route,
            fragment::resultWithDeepLinkResult
        )
    }
}
