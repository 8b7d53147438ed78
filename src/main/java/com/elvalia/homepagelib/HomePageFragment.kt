/*
 * Shows the older home page. It gets its view model, inflates a HomePageView, feeds that view from
 * the model's live data while the view exists, and passes deep links reported by the view up to
 * the enclosing HomePageContainerFragment. onCreate must run before onViewCreated, because the
 * observers read the lateinit model.
 */
package com.elvalia.homepagelib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.container.HomePageContainerFragment

class HomePageFragment : Fragment() {

    private lateinit var homePageViewModel: HomePageFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homePageViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(HomePageFragmentViewModel.FACTORY)
        )[HomePageFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast throws a ClassCastException if the layout's root is not a HomePageView, and
        // onViewCreated relies on that type.
        return layoutInflater.inflate(LayoutResources.fragment_home_page_view, null, false) as HomePageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view as HomePageView

        homePageViewModel.homePageConfigData.observe(viewLifecycleOwner, view::setHomePageConfig)
        homePageViewModel.isAppProLiveData.observe(viewLifecycleOwner, view::setAppPro)
        // Both observers watch the same live data, so each change calls setAppPro and then
        // setBannerPage.
        homePageViewModel.isAppProLiveData.observe(viewLifecycleOwner, view::setBannerPage)

        view.deepLinkListener = this::handleDeepLink
    }

    /**
     * If the parent is not a HomePageContainerFragment, or there is no parent, the deep link is
     * dropped without notice.
     */
    private fun handleDeepLink(deepLinkResult: DeepLinkResult?) {
        (parentFragment as? HomePageContainerFragment)?.publishDeepLinkResult(deepLinkResult)
    }

}
