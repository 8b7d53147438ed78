/*
 * Hosts the home page and swaps its child in home_page_container between the template page and the
 * older page, following the page type its view model publishes. Results go outward. Template
 * results are handed to DispatchAction. Deep links from the older page arrive through
 * publishDeepLinkResult and leave as a fragment result on the parent fragment manager. Each time
 * the fragment is shown again after being hidden, it logs a home view for the current type.
 */
package com.elvalia.homepagelib.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.HomePageFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragmentRequest
import com.elvalia.homepagelib.initializer.HomePageInitializer
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplateFragmentResult
import app.callback.DispatchAction

class HomePageContainerFragment : Fragment() {

    private lateinit var containerFragmentViewModel: HomePageContainerFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is keyed on this fragment's own store, so the model and its page-type
        // collection outlive configuration changes.
        val viewModelProvider = ViewModelProvider(
            store = viewModelStore,
            factory = ViewModelProvider.Factory.from(HomePageContainerFragmentViewModel.viewModelInitializer),
            defaultCreationExtras = defaultViewModelCreationExtras
        )

        containerFragmentViewModel = viewModelProvider[HomePageContainerFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws if the layout's root is not a FrameLayout.
        return layoutInflater.inflate(LayoutResources.fragment_home_page_container, null, false) as FrameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData gives its latest value to each new observer, so updateHomePage runs again after
        // the view is recreated. The type checks inside stop a second child from being added.
        containerFragmentViewModel.pageType.observe(viewLifecycleOwner, this::updateHomePage)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only the change to visible is tracked, and nothing is logged while the page type is
        // still unknown.
        if (!hidden) {
            val eventValue = containerFragmentViewModel.pageType.value?.eventValue
            if (eventValue != null) {
                HomePageViewTracker.trackHomeViewed(eventValue)
            }
        }
    }

    /**
     * The current child is looked up by container id. A new fragment is added only when that child
     * has a different class.
     */
    private fun updateHomePage(pageType: HomePageType) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.home_page_container)

        when (pageType) {
            // The !! throws a NullPointerException if no initializer instance is set. The result
            // listener below is set again on every NEW value. FragmentManager keeps one listener
            // per key, so the new one replaces the old one instead of being added.
            HomePageType.NEW -> {
                if (currentFragment !is HomePageTemplateFragment) {
                    // The template page reads its request (result key, template asset) from its
                    // arguments: the asset of the state the application's initializer holds.
                    val request = HomePageTemplateFragmentRequest("REQUEST_KEY_TEMPLATE_FRAGMENT", HomePageInitializer.instance!!.state.assetKey)
                    addFragment(
                        fragment = HomePageTemplateFragment().apply {
                            // Arguments are saved with the child's state, so a recreated template
                            // page reads the same request.
                            arguments = Bundle().apply { putParcelable("KEY_HPT_FRAGMENT_REQUEST", request) }
                        },
                        containerViewId = R.id.home_page_container,
                        fragmentManager = childFragmentManager
                    )
                }
                // The template page's results go on to the host.
                childFragmentManager.setFragmentResultListener("REQUEST_KEY_TEMPLATE_FRAGMENT", this) { _, bundle ->
                    DispatchAction(this, 3).invoke(
                        bundle.getParcelable<HomePageTemplateFragmentResult>("HPT_FRAGMENT_RESULT_BUNDLE_KEY")
                    )
                }
            }
            // Switching to OLD leaves any template listener set earlier in place until this
            // fragment is destroyed.
            HomePageType.OLD -> {
                if (currentFragment !is HomePageFragment) {
                    addFragment(
                        fragment = HomePageFragment(),
                        containerViewId = R.id.home_page_container,
                        fragmentManager = childFragmentManager
                    )
                }
            }
        }
    }

    /**
     * A null deep link is still sent, wrapped in DeepLink. If nothing listens for the key yet, the
     * fragment manager holds the latest result until a listener registers.
     */
    fun publishDeepLinkResult(deepLinkResult: DeepLinkResult?) {
        // Inside apply, this is the Bundle, so setFragmentResult receives the bundle just filled.
        Bundle().apply {
            putParcelable(
                "BUNDLE_KEY_HOME_PAGE_CONTAINER",
                HomePageContainerFragmentResult.DeepLink(deepLinkResult)
            )
            parentFragmentManager.setFragmentResult(
                "OBSERVE_KEY_HOME_PAGE_CONTAINER",
                this
            )
        }
    }
}
