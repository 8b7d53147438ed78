/*
 * Shows a swipeable pager of stories from the fragment arguments and routes page changes, taps,
 * holds and swipes to the story player of the current page through the adapter. newInstance packs
 * the list and start index into arguments. onCreateView turns the navigation bar black and
 * remembers the old color, which onDestroyView puts back. onViewCreated wires the adapter and page
 * listener, then scrolls to the start index after a short delay, and onActivityCreated moves
 * between pages on view model story states. currentPage is shared by the page listener to know
 * which player to end when the selection changes.
 */
package com.elvalia.homepagelib.stories

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.stories.detail.StoryPlayer.StoryPlayerListener as DetailFragmentType
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.homepagelib.stories.detail.StoryData.ModuleStory
import appstate.AppStateUtils
import app.homepage.SelectiveViewPagerBinding
import app.analytics.AnalyticsEvents
import androidx.compose.ui.text.font.PageTransformerUtils
import view.moveToNextOrEnd
import view.moveToPreviousOrEnd

class StoriesPagerAdapterFragment : Fragment() {
    companion object {
        private const val KEY_BUNDLE_STORIES = "KEY_BUNDLE_STORIES"
        private const val KEY_BUNDLE_LAUNCH_INDEX = "KEY_BUNDLE_LAUNCH_INDEX"

        /**
         * The list must be present, because onViewCreated reads it with a non-null assertion and
         * throws if it is missing.
         */
        fun newInstance(storyDataList: ArrayList<ModuleStory>, launchIndex: Int): StoriesPagerAdapterFragment {
            val bundle = Bundle().apply {
                putParcelableArrayList(KEY_BUNDLE_STORIES, storyDataList)
                putInt(KEY_BUNDLE_LAUNCH_INDEX, launchIndex)
            }

            return StoriesPagerAdapterFragment().apply { arguments = bundle }
        }
    }

    lateinit var binding: SelectiveViewPagerBinding
    private lateinit var storyPagerAdapter: StoryPagerAdapter
    lateinit var viewModel: StoriesViewModel
    var navigateCallback: ((DeepLinkResult?) -> Unit)? = null

    /**
     * A value of -1 means no page has been selected yet, so onPageSelected has no previous player
     * to end.
     */
    private var currentPage = -1

    private var savedNavigationBarColor: Int? = null

    /**
     * onPageSelected is called by hand because ViewPager does not report a selection when the
     * target is already the current item, such as index 0 on start. When the index differs, the
     * listener may run twice; the second run finds the same fragment, so it only calls
     * onStoryChanged again.
     */
    private fun scrollToLaunchIndex(pageChangeListener: SimpleOnPageChangeListener) {
        // Missing arguments fall back to the first page.
        val launchIndex = arguments?.getInt(KEY_BUNDLE_LAUNCH_INDEX) ?: 0
        binding.pager.setCurrentItem(launchIndex, true)
        pageChangeListener.onPageSelected(launchIndex)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(StoriesViewModel::class.java)
        // A Started state moves to the next page and a Finished state moves to the previous one;
        // going past either end closes the screen through onBackPressed.
        viewModel.storyState.observe(viewLifecycleOwner, Observer {
            if (it is StoryState.StoryStateStarted) {
                binding.pager.moveToNextOrEnd { activity?.onBackPressed() }
            } else if (it is StoryState.StoryStateFinished) {
                binding.pager.moveToPreviousOrEnd { activity?.onBackPressed() }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The saved value is read first, so a recreated fragment does not record the black color
        // it set itself as the color to restore.
        savedNavigationBarColor = savedInstanceState?.getInt("navigation_bar_color")
            ?: activity?.window?.navigationBarColor

        activity?.window?.navigationBarColor = Color.BLACK

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_story_pager, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        storyPagerAdapter.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        savedNavigationBarColor?.let {
            activity?.window?.navigationBarColor = it
        }
    }

    /**
     * Keeps the original color across recreation, because the window still shows black at this
     * point.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        savedNavigationBarColor?.let {
            outState.putInt("navigation_bar_color", it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storyPagerAdapter = StoryPagerAdapter(childFragmentManager)
        binding.pager.adapter = storyPagerAdapter
        // Keeps one page on each side alive, so neighbouring players exist when getDetailFragment
        // is asked for them.
        binding.pager.offscreenPageLimit = 1
        binding.pager.setPageTransformer(false, PageTransformerUtils())

        val argumentsStories: ArrayList<ModuleStory> = arguments?.getParcelableArrayList(KEY_BUNDLE_STORIES)!!
        storyPagerAdapter.setStoryDataList(argumentsStories)

        val pageChangeListener = object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Once a drag settles, the current page's player is told again that it is the
                // active story, so it can resume after being interrupted by the swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    storyPagerAdapter.getDetailFragment(currentPage)
                        ?.onStoryChanged()
                }
            }

            // For example, a move from page 2 to 3 ends page 2's player, starts page 3's and sets
            // currentPage to 3.
            override fun onPageSelected(position: Int) {
                val lastFragment: DetailFragmentType? =
                    if (currentPage != -1) storyPagerAdapter.getDetailFragment(currentPage) else null
                val currentFragment: DetailFragmentType? = storyPagerAdapter.getDetailFragment(position)

                if (lastFragment != currentFragment) {
                    lastFragment?.onStoryEnded()
                }

                currentFragment?.onStoryChanged()
                currentPage = position
            }
        }

        binding.pager.addOnPageChangeListener(pageChangeListener)

        // The scroll runs 200 ms later on the looper of the thread that creates the Handler.
        Handler().postDelayed({
            scrollToLaunchIndex(pageChangeListener)
        }, 200)

        // A tap on next calls onStoryPaused on the current page's player, and a tap on previous
        // calls onStoryStarted.
        binding.pager.onNextClicked = {
            storyPagerAdapter.getDetailFragment(binding.pager.currentItem)?.onStoryPaused()
        }

        binding.pager.onPreviousClicked = {
            storyPagerAdapter.getDetailFragment(binding.pager.currentItem)?.onStoryStarted()
        }

        // Does nothing unless the current page is a StoryItemFragment; otherwise it parses its
        // deep link, logs it, hands it to the callback and closes the screen.
        binding.pager.onNavigateClicked = {
            (storyPagerAdapter.getFragment(binding.pager.currentItem) as? StoryItemFragment)?.let {
                val deepLinkResult = LyrebirdDeepLink.getInstance().parseDeepLink(
                    it.currentDeepLinkUrl
                )

                AnalyticsEvents.trackStoryNavigate(deepLinkResult)
                navigateCallback?.invoke(deepLinkResult)
                activity?.onBackPressed()
            }
        }

        // Holding calls onStoryHeld, and releasing calls onStoryChanged on the same player.
        binding.pager.onStoryHoldListener = { held ->
            storyPagerAdapter.getDetailFragment(binding.pager.currentItem)?.let {
                if (held) {
                    it.onStoryHeld()
                } else {
                    it.onStoryChanged()
                }
            }
        }

        // Follows the same steps as a navigate tap: parse, track, call back, close.
        binding.pager.onSwipeUp = {
            val fragment = storyPagerAdapter.getFragment(binding.pager.currentItem)
            if (fragment is StoryItemFragment) {
                val deepLinkResult = LyrebirdDeepLink.getInstance().parseDeepLink(
                    fragment.currentDeepLinkUrl
                )

                AnalyticsEvents.trackStoryNavigate(deepLinkResult)
                navigateCallback?.invoke(deepLinkResult)
                activity?.onBackPressed()
            }
        }

        binding.pager.onSwipeDown = {
            activity?.onBackPressed()
        }

        // Runs only while the fragment is attached, because requireContext throws otherwise.
        context?.let { AppStateUtils.updateState(requireContext()) }
    }
}
