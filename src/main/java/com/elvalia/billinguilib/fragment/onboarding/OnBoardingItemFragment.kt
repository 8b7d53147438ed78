/*
 * Renders a single onboarding page from an OnBoardingItemData passed in through its arguments.
 * newInstance stores the item in the bundle, onCreate reads it back, and onCreateView binds it
 * through an OnBoardingItemViewModel.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import bindings.OnBoardingItemBinding
import onboardingmodel.OnBoardingItemViewModel
import resources.LayoutIds

class OnBoardingItemFragment : Fragment() {

    companion object Factory {
        fun newInstance(onBoardingItemData: OnBoardingItemData): OnBoardingItemFragment {
            val onBoardingItemFragment = OnBoardingItemFragment()
            val args = Bundle()
            // Kept in the arguments rather than a field, so the item is still there when the
            // system recreates the fragment.
            args.putParcelable("KEY_ONBOARDING_ITEM", onBoardingItemData)
            onBoardingItemFragment.arguments = args
            return onBoardingItemFragment
        }
    }

    var item: OnBoardingItemData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = arguments?.getParcelable("KEY_ONBOARDING_ITEM")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: OnBoardingItemBinding =
            DataBindingUtil.inflate(inflater, LayoutIds.fragment_onboarding_item, container, false)
        // Needs the argument read in onCreate, which a fragment built by newInstance always has.
        binding.setViewModel(OnBoardingItemViewModel(item!!))
        // Applies the bindings now, so the returned view already shows the item instead of waiting
        // for the next frame.
        binding.executePendingBindings()
        return binding.root
    }
}
