package com.elvalia.homepagelib.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.HomePageTemplateFragmentViewModel
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionScrollListener
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetsEvent
import com.elvalia.homepagelib.template.internal.utils.extensions.collectWithLifecycle
import app.column.ActionLambda
import app.homepage.HomeLayoutBinding
import androidx.compose.foundation.gestures.j0_2
import androidx.compose.foundation.lazy.layout.c0_2
import androidx.compose.foundation.lazy.layout.k0_2
import androidx.compose.foundation.text.g_2
import androidx.compose.runtime.n2_2
import androidx.compose.runtime.snapshots.n_2
import androidx.compose.runtime.snapshots.u_2
import androidx.core.content.ContextCompat
import com.elvalia.deeplinklib.model.DeepLinkResult
import net.elvalia.analyticslib.eventbox.EventBox
import permission.registerNewImagePickerPermissionLauncher

/**
 * Shows the home page template configured by the [HomePageTemplateFragmentRequest] in its
 * arguments and reports [HomePageTemplateFragmentResult]s to the parent fragment manager.
 */
public class HomePageTemplateFragment : Fragment() {
    /**
     * The request data stored in the fragment arguments.
     */
    private val getRequest: HomePageTemplateFragmentRequest
        get() = arguments?.getParcelable<HomePageTemplateFragmentRequest>("KEY_HPT_FRAGMENT_REQUEST")!!

    /**
     * Home page template view model.
     */
    private lateinit var homePageTemplateViewModel: HomePageTemplateFragmentViewModel

    /**
     * Launcher for the storage permission request.
     */
    internal val permissionLauncher =
        registerNewImagePickerPermissionLauncher(this) {
            // Runs only after the permission flow returns, so the view model already exists by
            // then; the flag true marks this event as coming from the permission callback rather
            // than from a resume check.
            homePageTemplateViewModel.onWidgetsEvent(
                WidgetsEvent.Permission.StoragePermissionEvent(requireContext().newStorageFolder(), true)
            )
        }

    /**
     * Initialize view model.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here so the initializer lambda captures this value instead of reading the
        // arguments again when the factory runs.
        val request = getRequest
        // The factory is only used when the view model store has no instance yet, so after a
        // configuration change the existing view model is kept and this request is not applied
        // again.
        val initializer = ViewModelInitializer(HomePageTemplateFragmentViewModel::class.java) {
            HomePageTemplateFragmentViewModel(request = request)
        }
        val vmFactory = ViewModelProvider.Factory.from(initializer)
        val viewModelProvider = ViewModelProvider(
            viewModelStore,
            vmFactory,
            defaultViewModelCreationExtras
        )
        // Must be assigned before any lifecycle callback, listener or collector touches the
        // lateinit property, or those would throw.
        homePageTemplateViewModel = viewModelProvider[HomePageTemplateFragmentViewModel::class.java]
        // Called on every onCreate, including when the view model instance is reused from the
        // store.
        homePageTemplateViewModel.setup()
    }

    /**
     * Inflates the home page template layout.
     */
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val viewGroup =
            inflater.inflate(LayoutResources.fragment_home_page_template, container, false)
        return HomeLayoutBinding.bind(viewGroup).root
    }

    /**
     * Update home page template storage permission status.
     */
    public override fun onResume() {
        super.onResume()
        // Rechecked on every resume because the user may change the permission in system settings
        // while the screen is in the background; false marks it as a passive status update.
        val isStoragePermissionGranted = requireContext().newStorageFolder()
        homePageTemplateViewModel.onWidgetsEvent(
            WidgetsEvent.Permission.StoragePermissionEvent(isStoragePermissionGranted, false)
        )
    }

    /**
     * Binds the views to the view model states and listeners.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding again over the inflated view gives access to its children without keeping a
        // binding field that could outlive the view.
        val binding = HomeLayoutBinding.bind(view)

        /**
         * Setup home page template container state.
         */
        collectWithLifecycle(homePageTemplateViewModel.containerStateFlow) { state ->
            binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), state.backgroundColor))
        }

        /**
         * Setup home page top bar state.
         */
        binding.topBarView.run {
            // Set badge click listener.
            setOnBadgeClickListener { result ->
                homePageTemplateViewModel.onBadgeClicked(result)
            }

            // Set primary icon click listener.
            setOnIconClickListener {
                homePageTemplateViewModel.onLeftIconClicked()
            }

            // Set secondary icon click listener.
            setOnSecondaryIconClickListener {
                homePageTemplateViewModel.onSecondaryIconClicked()
            }
        }

        // Click listeners are set before the state is collected, so the first emitted state
        // already has working listeners.
        collectWithLifecycle(homePageTemplateViewModel.topBarStateFlow) { state ->
            binding.topBarView.setState(state)
        }

        /**
         * Setup widget items.
         */
        binding.widgetsView.run {
            // Set click listeners.
            setListeners(
                onStoryWidgetCreateNewStoryClicked = { homePageTemplateViewModel.onStoryWidgetCreateClicked() },
                onStoryWidgetPencilViewCreationClicked = {
                    initializeAndActivateCameraWithPermission(
                        permissionLauncher,
                        true
                    )
                },
                onStoryWidgetPhotoViewCreationClicked = {
                    initializeAndActivateCameraWithPermission(
                        permissionLauncher,
                        false
                    )
                },
                onStoryWidgetStoryClicked = { homePageTemplateViewModel.onStoryClicked(it) },
                onItemClick = { sticker, widgetIndex ->
                    homePageTemplateViewModel.onStickerClicked(sticker, widgetIndex)
                },
                onStickerViewScrolled = { homePageTemplateViewModel.onItemShown(it) },
                onWatchAll = { widgetId, watchAllTargetUrl ->
                    watchAllTargetUrl.onStickerWatchAllClicked()
                },
                onFollowButtonClicked = {
                    homePageTemplateViewModel.onFollowButtonClick(it)
                },
                onFollowingButtonClicked = {
                    homePageTemplateViewModel.onFollowingButtonClick(it)
                },
                onShowMoreClicked = {
                    homePageTemplateViewModel.onShowMoreButtonClicked(it)
                },
                onPreviewTaskCompleted = {
                    homePageTemplateViewModel.onPreviewCompleted(it)
                }
            )
            // The widgets' own handlers.
            setListeners(
                carouselClickListener = { item, key -> HomePageTemplateHandler(this@HomePageTemplateFragment, 0).invoke(item, key) },
                toolsClickListener = { c0_2(this@HomePageTemplateFragment, 5).invoke(it) },
                horizontalClickListener = { j0_2(this@HomePageTemplateFragment, 3).invoke(it) },
                titleClickListener = { n_2(this@HomePageTemplateFragment, 3).invoke(it) },
                horizontalSquareClickListener = { ActionLambda(this@HomePageTemplateFragment, 3).invoke(it) },
                featureClickListener = { n2_2(this@HomePageTemplateFragment, 5).invoke(it) },
                singleCardClickListener = { k0_2(this@HomePageTemplateFragment, 2).invoke(it) },
                storiesClickListener = StoryContainerAction(this@HomePageTemplateFragment),
                galleryClickListener = { u_2(this@HomePageTemplateFragment, 4).invoke(it) },
                galleryToggleListener = { g_2(this@HomePageTemplateFragment, 2).invoke(it) },
                galleryActionListener = { homePageTemplateViewModel.onWidgetAction(it) }
            )
            // Setup widget items.
            this@HomePageTemplateFragment.collectWithLifecycle(
                homePageTemplateViewModel.widgetItemsFlow
            ) { items ->
                binding.widgetsView.setItems(items)
            }
        }

        // Set floating action button click listener.
        binding.floatingActionView.run {
            // Set click listener.
            setOnClickListener {
                // The scroll listener below only hides or shows this view; clicks still go through
                // the view model.
                homePageTemplateViewModel.onFloatingActionClicked()
            }

            // Update floating action button visibility.
            binding.widgetsView.recyclerView.addOnScrollListener(
                FloatingActionScrollListener(this)
            )
        }

        // Setup floating action button state.
        collectWithLifecycle(homePageTemplateViewModel.floatingActionStateFlow) { state ->
            binding.floatingActionView.setState(state)
        }

        // The links of the top bar's and the floating action's clicks go on to the host.
        collectWithLifecycle(homePageTemplateViewModel.deepLinkFlow) { publishDeepLink(it) }

        // Report that the screen was viewed.
        EventBox.sendEvent("hpt_fragment_viewed")
    }

    /**
     * Sets the fragment result with the given deep link to notify the subscriber.
     */
    private fun String.onStickerWatchAllClicked() {
        // Throws if the fragment was created without the request argument, as every other reader
        // of it does.
        val request = getRequest
        // The result goes to the parent fragment manager under the key chosen by the caller, so
        // only a listener registered there with that key gets it.
        parentFragmentManager.setFragmentResult(
            request.fragmentRequestKey,
            Bundle().apply {
                // The receiver string is the watch-all target URL and is wrapped as a deep link
                // result; the widget id is not included.
                putParcelable(
                    "HPT_FRAGMENT_RESULT_BUNDLE_KEY",
                    HomePageTemplateFragmentResult.DeepLink(this@onStickerWatchAllClicked)
                )
            }
        )
    }

    /**
     * The page's request (in no file: the page's widget handlers read it).
     */
    internal val request: HomePageTemplateFragmentRequest
        get() = getRequest

    /**
     * Hands the link on to the host as the page's result (in no file: the page's widget handlers
     * call it).
     */
    internal fun publishDeepLink(deeplink: String) {
        deeplink.onStickerWatchAllClicked()
    }

    /**
     * Hands the result of a story's link on to the host (in no file: the story container's
     * callback).
     */
    internal fun resultWithDeepLinkResult(result: DeepLinkResult?) {
        parentFragmentManager.setFragmentResult(
            getRequest.fragmentRequestKey,
            Bundle().apply {
                putParcelable(
                    "HPT_FRAGMENT_RESULT_BUNDLE_KEY",
                    HomePageTemplateFragmentResult.DeepLinkResultData(result)
                )
            }
        )
    }
}
