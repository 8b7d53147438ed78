/*
 * Pager adapter that creates one onboarding fragment per data item; only the visible page is
 * resumed, and pages off screen are destroyed with their saved state kept.
 */
package com.elvalia.billinguilib.fragment.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One [OnBoardingItemFragment] page per onboarding item.
 */
class OnBoardingPagerAdapter(
    private val data: OnBoardingData,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = data.onBoardingItemDataList.size

    override fun getItem(position: Int): Fragment =
        OnBoardingItemFragment.newInstance(data.onBoardingItemDataList[position])
}
