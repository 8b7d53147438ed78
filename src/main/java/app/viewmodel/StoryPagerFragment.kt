/*
 * Full-screen pager fragment that shows the stories passed in its arguments and starts and stops
 * playback as pages change. onViewCreated builds a StoryPagerAdapter over the child fragment
 * manager and fills it from "KEY_BUNDLE_STORIES". A page listener then resets the previously
 * selected page and resumes the new one through the adapter's activeFragments. The navigation bar
 * is forced black while the view exists: the prior color is captured in onCreateView, kept across
 * recreation in onSaveInstanceState and put back in onDestroyView. Deep link results posted to a
 * fragment-scoped ResultViewModel are forwarded to onDeepLinkResult.
 */
package app.viewmodel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.font.PageTransformerUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.homepage.SelectiveViewPagerBinding
import app.ui.BackHandlingFragment
import appstate.AppStateUtils
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryVideoController
import com.telriro.ads.fullscreen.interstitial.InterstitialEventListener

class StoryPagerFragment : BackHandlingFragment(), InterstitialEventListener {

    /**
     * Index of the page last handled by onPageSelected. The value -1 means none yet, so no
     * previous page is reset.
     */
    private var currentPosition = -1

    private lateinit var binding: SelectiveViewPagerBinding
    private lateinit var storyPagerAdapter: StoryPagerAdapter

    var onDeepLinkResult: ((DeepLinkResult) -> Unit)? = null

    private var navigationBarColor: Int? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory = ViewModelProvider.NewInstanceFactory()
        // The ViewModel lives in this fragment's own store, so it is shared only with this
        // fragment.
        val viewModelProvider = ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        val viewModel = viewModelProvider[ResultViewModel::class]

        viewModel.liveData.observe(viewLifecycleOwner) { deepLinkResult ->
            onDeepLinkResult?.invoke(deepLinkResult)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A saved color takes priority, so that recreation does not record the black set below as
        // the original color.
        navigationBarColor = savedInstanceState?.getInt("navigation_bar_color")
            ?: activity?.window?.navigationBarColor
        activity?.window?.navigationBarColor = Color.BLACK
        binding = DataBindingUtil.inflate(inflater, LayoutResources.fragment_story_pager, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing to clear when onViewCreated never ran, since storyPagerAdapter is lateinit.
        if (!::storyPagerAdapter.isInitialized) return
        storyPagerAdapter.activeFragments.clear()
        storyPagerAdapter.stories.clear()
        storyPagerAdapter.fragmentCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        navigationBarColor?.let { color -> activity?.window?.navigationBarColor = color }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        navigationBarColor?.let { outState.putInt("navigation_bar_color", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storyPagerAdapter = StoryPagerAdapter(childFragmentManager)

        binding.pager.adapter = storyPagerAdapter
        // Keeps one page alive on each side, so getFragmentAt can reach the neighbours but not
        // pages further away.
        binding.pager.offscreenPageLimit = 1
        binding.pager.setPageTransformer(false, PageTransformerUtils())

        // The arguments must contain this list; otherwise the !! throws.
        val stories = arguments?.getParcelableArrayList<StoryData>("KEY_BUNDLE_STORIES")!!

        storyPagerAdapter.stories.clear()
        storyPagerAdapter.stories.addAll(stories)
        storyPagerAdapter.notifyDataSetChanged()

        val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // When a drag or settle finishes, playback resumes on the page recorded as
                // current. This also reaches a page whose fragment did not yet exist when
                // onPageSelected ran.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    val curPos = currentPosition
                    val currentFragment = storyPagerAdapter.getFragmentAt(curPos)
                    if (currentFragment is StoryVideoController.StoryVideoListener) {
                        currentFragment.resumePlayback()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                val previousFragment =
                    if (currentPosition != -1) storyPagerAdapter.getFragmentAt(currentPosition)
                    else null

                val currentFragment = storyPagerAdapter.getFragmentAt(position)

                // The reset is skipped when both are the same fragment, including both null, so
                // the page about to resume is not stopped.
                if (previousFragment != currentFragment) {
                    previousFragment?.resetPlayback()
                }
                currentFragment?.resumePlayback()
                currentPosition = position
            }
        }

        binding.pager.addOnPageChangeListener(onPageChangeListener)

        binding.pager.onNextClicked = {}
        binding.pager.onPreviousClicked = {}
        binding.pager.onNavigateClicked = {}
        binding.pager.onStoryHoldListener = { _ -> }
        binding.pager.onSwipeUp = {}
        binding.pager.onSwipeDown = {}

        // getInt returns 0 when the key is absent; the ?: 0 only covers missing arguments.
        val launchIndex = arguments?.getInt("KEY_BUNDLE_LAUNCH_INDEX") ?: 0
        binding.pager.setCurrentItem(launchIndex, true)
        // Called directly because setCurrentItem reports no selection when the pager is already at
        // that index, as with a launch at 0.
        onPageChangeListener.onPageSelected(launchIndex)

        context?.let { AppStateUtils.updateState(it) }
    }

}
