/*
 * Shows the home screen as one FrameLayout with a data-bound layout, a story feed, a banner pager
 * and tappable button frames. setHomePageConfig is the entry point: it stores the config, feeds
 * stories to the adapter, rebuilds the immutable HomePageViewState for the config's button layout
 * and rebinds it. Each tap reads the stored config, picks a deep link by the config's concrete
 * type and passes it to onDeepLinkButtonClicked, which parses, reports and forwards it to
 * deepLinkListener. Taps before the first config do nothing.
 */
package com.elvalia.homepagelib

import app.analytics.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import buttonpair.ButtonPairModel
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.stories.detail.StoryData
import app.homepage.HomeFragmentBinding
import com.elvalia.deeplinklib.LyrebirdDeepLink
import deeplink.DeepLinkNames
import app.button.ButtonsModel
import app.button.FiveButtonConfig
import font.selection.FontSet
import font.selection.FourButtonConfig
import homepage.pager.HomePagerAdapter
import app.storyfeed.StoryFeedAdapter
import appstate.AppStateUtils
import twobutton.TwoButtonConfig

class HomePageView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false and added as a child in init, so the root sits inside this
     * FrameLayout.
     */
    val binding: HomeFragmentBinding =
        DataBindingUtil.inflate<HomeFragmentBinding>(
            LayoutInflater.from(context),
            R.layout.view_home_page,
            this,
            false)

    /**
     * Never mutated: each change makes a copy, so the binding must be given the new object again.
     */
    private var pageConfig: HomePageViewState = HomePageViewState()

    /**
     * Adapter items are built from this list in the same order, so an adapter position is an index
     * into it.
     */
    private var storyDataList: List<StoryData.ModuleStory> = ArrayList()

    /**
     * The last config given to setHomePageConfig; the click handlers read their deep links from it.
     */
    private lateinit var homePageConfig: HomePageConfig

    /**
     * DeepLink click listener of the main buttons.
     */
    var deepLinkListener: ((DeepLinkResult?) -> Unit)? = null

    /**
     * Called when a story is opened.
     */
    var onStoryClickedListener: (() -> Unit)? = null

    /**
     * Called when the cover is clicked.
     */
    var onCoverClickedListener: (() -> Unit)? = null

    private val storyAdapter = StoryFeedAdapter()

    init {
        // Binds the initial state and applies it at once rather than on the next frame.
        addView(binding.root)
        binding.setViewModel(pageConfig)
        binding.executePendingBindings()

        val pagerAdapter = HomePagerAdapter()
        binding.pager.adapter = pagerAdapter

        binding.apply {
            iconTwo.setOnClickListener {
                // homePageConfig is lateinit; reading it before setHomePageConfig would throw, so
                // every listener leaves early instead.
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonFour?.deepLinkUrl,
                    ButtonType.BOTTOM_BUTTON_FOUR)
            }

            // Opens bottom button three's link; sideLayout uses the same slot.
            iconOne.setOnClickListener {
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                setAppPro(false)
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonThree?.deepLinkUrl,
                    ButtonType.BOTTOM_BUTTON_THREE)
            }

            frameView.apply {
                frameThree.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    // Only a five-button layout gives this frame a target: it opens the story
                    // overlay and yields the main link from the let. Any other config yields null,
                    // and a null link makes onDeepLinkButtonClicked do nothing.
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is FiveButtonConfig -> {
                                onStoryClickedListener?.invoke()
                                binding.frameLayout.visibility = View.VISIBLE
                                return@let it.main.deepLinkUrl
                            }
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink,
                        ButtonType.BUTTON_SIDE_MAIN)
                }
                frameTwo.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val buttonConfig = homePageConfig.buttonConfig
                    // Unlike the other frames, an unknown config type leaves the listener here
                    // rather than passing null. The result is the same: nothing is tracked or
                    // forwarded.
                    val deepLink = when (buttonConfig) {
                        is FiveButtonConfig -> {
                            onCoverClickedListener?.invoke()
                            buttonConfig.two.deepLinkUrl
                        }
                        is FourButtonConfig -> buttonConfig.two.deepLinkUrl
                        is TwoButtonConfig -> buttonConfig.one.deepLinkUrl
                        else -> return@setOnClickListener
                    }
                    onDeepLinkButtonClicked(deepLink,
                        ButtonType.BUTTON_TWO)
                }
                // Same as frameThree, except that it yields the five-button config's `one` link.
                frameFive.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is FiveButtonConfig -> {
                                onStoryClickedListener?.invoke()
                                binding.frameLayout.visibility = View.VISIBLE

                                return@let it.one.deepLinkUrl
                            }
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink,
                        ButtonType.BUTTON_SIDE_MAIN)
                }
                frameFour.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    // A four-slot frame: five and four layouts use their `four` link, and a
                    // two-button layout uses its `two`.
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is FiveButtonConfig -> it.four.deepLinkUrl
                            is FourButtonConfig -> it.four.deepLinkUrl
                            is TwoButtonConfig -> it.two.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink,
                        ButtonType.BUTTON_FOUR)
                }
                frameOne.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    // A two-button layout has no third button, so this frame gives it no target.
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is FiveButtonConfig -> it.three.deepLinkUrl
                            is FourButtonConfig -> it.three.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink,
                        ButtonType.BUTTON_THREE)
                }
            }

            // A second set of frames with the same ids but its own mapping. Here frameOne yields
            // `two` for five and four layouts, where the first set's frameOne yields `three`.
            frameViewTwo.apply {
                frameTwo.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is TwoButtonConfig -> it.one.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink,
                        ButtonType.BUTTON_ONE)
                }
                frameFour.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is FiveButtonConfig -> it.four.deepLinkUrl
                            is FourButtonConfig -> it.four.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink, ButtonType.BUTTON_FOUR)
                }
                frameThree.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is FiveButtonConfig -> it.three.deepLinkUrl
                            is FourButtonConfig -> it.three.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink, ButtonType.BUTTON_THREE)
                }
                frameOne.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is FiveButtonConfig -> it.two.deepLinkUrl
                            is FourButtonConfig -> it.two.deepLinkUrl
                            is TwoButtonConfig -> it.one.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink, ButtonType.BUTTON_TWO)
                }
            }

            // This pair reacts only to a two-button config; the other layouts give null and the
            // tap is ignored.
            layoutFour.apply {
                frameOne.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is TwoButtonConfig -> it.one.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink, ButtonType.BUTTON_ONE)
                }
                frameTwo.setOnClickListener {
                    if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                    val deepLink = homePageConfig.buttonConfig.let {
                        when (it) {
                            is TwoButtonConfig -> it.two.deepLinkUrl
                            else -> null
                        }
                    }
                    onDeepLinkButtonClicked(deepLink, ButtonType.BUTTON_TWO)
                }
            }

            footerLayout.setOnClickListener {
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                // Each bottom layout reads one slot of bottomButtonConfig. An empty slot gives a
                // null link, so the tap does nothing.
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonOne?.deepLinkUrl, ButtonType.BOTTOM_BUTTON_ONE)
            }

            bottomLayout.setOnClickListener {
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonTwo?.deepLinkUrl, ButtonType.BOTTOM_BUTTON_TWO)
            }

            sideLayout.setOnClickListener {
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonThree?.deepLinkUrl, ButtonType.BOTTOM_BUTTON_THREE)
            }

            bodyLayout.setOnClickListener {
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonFour?.deepLinkUrl, ButtonType.BOTTOM_BUTTON_FOUR)
            }

            headerLayout.setOnClickListener {
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonFive?.deepLinkUrl, ButtonType.BOTTOM_BUTTON_FIVE)
            }

            iconThree.setOnClickListener {
                if (!this@HomePageView::homePageConfig.isInitialized) return@setOnClickListener
                // Reads the same bottom slot as iconTwo and bodyLayout.
                onDeepLinkButtonClicked(homePageConfig.bottomButtonConfig.buttonFour?.deepLinkUrl, ButtonType.BOTTOM_BUTTON_FOUR)
            }
        }

        binding.recyclerView.adapter = storyAdapter
        // storyDataList is still empty here, so the feed starts with no items until
        // setHomePageConfig supplies stories.
        storyAdapter.setItems(storyDataList.map {
            it.mapToModuleStoryView(pageConfig.mode)
        })
        storyAdapter.itemClickListener = { _, position -> onStoryItemClicked(context, position) }

        // Lets the view take focus at once, even in touch mode.
        isFocusableInTouchMode = true
        requestFocus()
    }

    private fun onStoryItemClicked(context: Context, position: Int) {
        // A position past the list gives null, which skips tracking. The overlay and the story
        // launcher still run with that position.
        val storyData = storyDataList.getOrNull(position)
        // Only the first item of the story names the event. When the let yields null, the name
        // falls back to "unknown".
        storyData?.storyItemList?.firstOrNull()?.deepLinkUrl?.let { url ->
            val deepLinkResult = LyrebirdDeepLink.getInstance().parseDeepLink(url)
            val deepLinkName = deepLinkResult?.let {
                DeepLinkNames.nameOf(it)
            } ?: "unknown"
            AnalyticsEvents.trackHomeClick(getMainButtonsPattern(), deepLinkName, ButtonType.STORY.name)
        }
        onStoryClickedListener?.invoke()
        binding.frameLayout.visibility = VISIBLE
        // Passes the whole list and the tapped position, plus deepLinkListener, so deep links from
        // the story detail reach the same listener.
        StoryDetailLauncher.show(context,
            R.id.storyContainer,
            storyDataList,
            position,
            deepLinkListener)
    }

    /**
     * A null deep link means the button has no target, so nothing is tracked and the listener is
     * not called.
     * Internal for the page's button listeners (the Java click listeners beside this class), under
     * its plain name so that they reach it.
     */
    @JvmName("onDeepLinkButtonClicked")
    internal fun onDeepLinkButtonClicked(deepLink: String?, buttonType: ButtonType) {
        // A link that fails to parse is still tracked as "unknown", and the listener then receives
        // a null result.
        deepLink?.let { link ->
            val deepLinkResult = LyrebirdDeepLink.getInstance().parseDeepLink(link)
            val deepLinkName = deepLinkResult?.let { DeepLinkNames.nameOf(it) } ?: "unknown"

            AnalyticsEvents.trackHomeClick(getMainButtonsPattern(), deepLinkName,
                buttonType.name)
            deepLinkListener?.invoke(deepLinkResult)
        }
    }

    /**
     * The first non-null layout state wins, checked five, then four, then two. After a
     * FourButtonConfig only fourButtonLayoutViewState is set, so this returns 4; with none set it
     * returns DEFAULT_PATTERN.
     */
    private fun getMainButtonsPattern(): Int {
        return when {
            binding.viewModel?.fiveButtonLayoutViewState != null -> 5
            binding.viewModel?.fourButtonLayoutViewState != null -> 4
            binding.viewModel?.twoButtonLayoutViewState != null -> 2
            else -> DEFAULT_PATTERN
        }
    }

    private fun setConfig(homePageConfig: HomePageConfig) {
        // Re-maps the stories with the new config's mode. setStoryData mapped them with the old
        // one.
        storyAdapter.setItems(storyDataList.map {
            it.mapToModuleStoryView(homePageConfig.mode)
        })

        val buttonConfig = homePageConfig.buttonConfig
        val mode = homePageConfig.mode
        val bottomButtonConfig = homePageConfig.bottomButtonConfig

        // Each branch sets one layout state and clears the other two, so getMainButtonsPattern
        // sees exactly one. A config of any other type leaves pageConfig, mode included, as it
        // was.
        when (buttonConfig) {
            is FiveButtonConfig -> {
                pageConfig = pageConfig.copy(
                    fiveButtonLayoutViewState = ButtonsModel(buttonConfig),
                    fourButtonLayoutViewState = null,
                    twoButtonLayoutViewState = null,
                    mode = mode,
                    bottomButtonConfig = bottomButtonConfig
                )
            }
            is FourButtonConfig -> {
                pageConfig = pageConfig.copy(
                    fiveButtonLayoutViewState = null,
                    fourButtonLayoutViewState = FontSet(buttonConfig),
                    twoButtonLayoutViewState = null,
                    mode = mode,
                    bottomButtonConfig = bottomButtonConfig
                )
            }
            is TwoButtonConfig -> {
                pageConfig = pageConfig.copy(
                    fiveButtonLayoutViewState = null,
                    fourButtonLayoutViewState = null,
                    twoButtonLayoutViewState = ButtonPairModel(buttonConfig),
                    mode = mode,
                    bottomButtonConfig = bottomButtonConfig
                )
            }
        }

        // This local shadows the property and holds only the bottom button config; the property is
        // reached again through this.pageConfig.
        val pageConfig = pageConfig.bottomButtonConfig
        binding.apply {
            // Pairs each title with one bottom slot: titleThree to one, titleFive to two,
            // titleFour to three, titleTwo to four. A filled slot gets MARQUEE; an empty one gets
            // END.
            titleThree.ellipsize = if (pageConfig.buttonOne != null) {
                TextUtils.TruncateAt.MARQUEE
            } else {
                TextUtils.TruncateAt.END
            }

            titleFive.ellipsize = if (pageConfig.buttonTwo != null) {
                TextUtils.TruncateAt.MARQUEE
            } else {
                TextUtils.TruncateAt.END
            }

            titleFour.ellipsize = if (pageConfig.buttonThree != null) {
                TextUtils.TruncateAt.MARQUEE
            } else {
                TextUtils.TruncateAt.END
            }

            titleTwo.ellipsize = if (pageConfig.buttonFour != null) {
                TextUtils.TruncateAt.MARQUEE
            } else {
                TextUtils.TruncateAt.END
            }
        }

        // Rebinding is needed because pageConfig is a new copy; executePendingBindings applies it
        // right away.
        binding.setViewModel(this.pageConfig)
        binding.executePendingBindings()
    }

    private fun setStoryData(storyDataList: List<StoryData.ModuleStory>) {
        this.storyDataList = storyDataList
        // Uses the mode in pageConfig, which is still the previous one when called from
        // setHomePageConfig; setConfig then remaps the items.
        storyAdapter.setItems(this.storyDataList.map {
            it.mapToModuleStoryView(pageConfig.mode)
        })

        // An empty story list hides layoutTwo entirely.
        if (storyDataList.isEmpty()) {
            binding.layoutTwo.visibility = GONE
        } else {
            binding.layoutTwo.visibility = VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.apply {
            // Resets the pager to its first page with swiping off. After the view is attached
            // again, setBannerPage or refresh must choose the page again.
            pager.currentItem = 0
            pager.setSwipingEnabled(false)
        }
    }

    /**
     * Hides the pro icon when the app is already pro.
     */
    fun setAppPro(isAppPro: Boolean) {
        val iconVisibility = if (isAppPro) GONE else VISIBLE

        binding.iconOne.visibility = iconVisibility
    }

    /**
     * Pro users see page 0, set without animation; others are scrolled to page 1 with animation.
     * Swiping stays off either way, so the user cannot move between the pages.
     */
    fun setBannerPage(isAppPro: Boolean) {
        if (isAppPro) {
            binding.pager.currentItem = 0
            binding.pager.setSwipingEnabled(false)
        } else {
            binding.pager.setCurrentItem(1, true)
            binding.pager.setSwipingEnabled(false)
        }
    }

    /**
     * Shows the pro state the app holds now: the pro icon and the banner page follow it.
     */
    fun refresh() {
        // Reads the pro state once, so the icon and the banner page agree.
        val isAppPro = AppStateUtils.isProUser(context)
        setAppPro(isAppPro)
        setBannerPage(isAppPro)
    }

    /**
     * Back on the home screen: an open story closes first; with none open the screen finishes.
     */
    fun handleStoriesPermission() {
        // frameLayout is shown when a story or a story-opening frame is tapped. With no activity
        // behind the context, back does nothing.
        if (binding.frameLayout.visibility == VISIBLE) {
            binding.frameLayout.visibility = GONE
        } else {
            (context as? Activity)?.finish()
        }
    }

    /**
     * The config is stored first so that listeners can read it. Stories are set before setConfig,
     * so they end up mapped with the new mode.
     */
    fun setHomePageConfig(homePageConfig: HomePageConfig) {
        this.homePageConfig = homePageConfig
        setStoryData(homePageConfig.storyDataList)
        setConfig(homePageConfig)
    }

    companion object {

        /**
         * Reported as the button pattern when no layout state is set.
         */
        const val DEFAULT_PATTERN = 0

    }

}
