/*
 * Shows the onboarding pages in a pager, moving one page forward on each next-button press and
 * telling a Listener when the button is pressed on the last page. onAttach finds that listener in
 * the host activity or the parent fragment, and onViewCreated builds the pages from
 * OnBoardingItemRepository. onActivityCreated marks onboarding as seen through its view model.
 * SubscriptionFragment implements Listener and answers completion by showing the purchase screen.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import onboardingitems.OnBoardingItemRepository
import bindings.OnBoardingBinding
import onboardingmodel.OnBoardingViewModel
import pagerutils.ViewPagerUtils
import resources.LayoutIds

class OnBoardingFragment : Fragment() {

    companion object Factory {
        fun create(): OnBoardingFragment {
            return OnBoardingFragment()
        }

        /**
         * Moves to the next page, or reports completion on the last one.
         */
        fun onNextClicked(onBoardingFragment: OnBoardingFragment, view: View) {
            // Without an attached listener, a press on the last page has no effect.
            if (ViewPagerUtils.hasNextPage(onBoardingFragment.binding.viewPagerOnBoarding)) {
                ViewPagerUtils.showNextPage(onBoardingFragment.binding.viewPagerOnBoarding)
            } else {
                onBoardingFragment.listener?.onOnBoardingCompleted()
            }
        }
    }

    interface Listener {
        fun onOnBoardingCompleted()
    }

    lateinit var binding: OnBoardingBinding
    lateinit var pagerAdapter: OnBoardingPagerAdapter
    /**
     * Set in onAttach; stays null when neither the activity nor the parent fragment implements
     * Listener.
     */
    var listener: Listener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(OnBoardingViewModel::class.java)

        // Runs as soon as the activity is created, so onboarding counts as seen even if the user
        // never reaches the last page.
        viewModel.markOnBoardingSeen()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked first, so an activity that implements Listener wins over the
        // parent fragment.
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_onboarding, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dataItems = OnBoardingItemRepository.getOnBoardingItems()
        val data = OnBoardingData(dataItems)

        pagerAdapter = OnBoardingPagerAdapter(data, childFragmentManager)

        binding.viewPagerOnBoarding.adapter = pagerAdapter
        // Keeps up to four pages on each side of the current one alive instead of rebuilding them
        // on each swipe.
        binding.viewPagerOnBoarding.offscreenPageLimit = 4
        // The indicator count matches the number of pages, since both come from the same data.
        binding.pageIndicator.setCount(data.onBoardingItemDataList.size)
        binding.nextButton.setOnClickListener { view ->
            Factory.onNextClicked(this, view)
        }
    }
}
