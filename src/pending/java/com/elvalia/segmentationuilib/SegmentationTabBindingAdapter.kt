/*
 * Builds the segmentation tab strip from a data-binding value and tracks, in a view tag, whether
 * tab changes come from the user. loadSegmentationTabs adds the tabs and makes the initial
 * selection inside nonUserActions, so tab callbacks that read isFromUser during that work see
 * false. The flag is true afterwards.
 */
package com.elvalia.segmentationuilib

import androidx.databinding.BindingAdapter
import com.google.android.material.tabs.TabLayout

/**
 * Reads false when the tag has never been set, so a fresh layout counts as not user-driven until a
 * setter runs.
 */
fun TabLayout.isFromUser(): Boolean =
  getTag(R.string.tag_is_from_user_lock) as Boolean? ?: false

fun TabLayout.setIsFromUser(isFromUser: Boolean) {
  setTag(R.string.tag_is_from_user_lock, isFromUser)
}

/**
 * Runs [func] while the tab layout is flagged as not being driven by the user.
 */
fun TabLayout.nonUserActions(func: () -> Unit) {
  setIsFromUser(false)
  func()
  // Leaves the flag true afterwards, whatever its value was before the call.
  setIsFromUser(true)
}

@BindingAdapter(value = ["segmentationInitialViewState"])
fun TabLayout.loadSegmentationTabs(segmentationInitialViewState: SegmentationInitialViewState?) {
  val hashMap = hashMapOf<SegmentationType, Int>()
  nonUserActions {

    if (segmentationInitialViewState?.hasSegmentationType(SegmentationType.SPIRAL) == true) {
      // The index is taken before addTab, and tabs are appended in the fixed order spiral,
      // background, motion, blur. With only BACKGROUND and BLUR present, BACKGROUND gets 0 and
      // BLUR gets 1.
      hashMap[SegmentationType.SPIRAL] = tabCount
      newTab().apply {
        setIcon(R.drawable.ic_spiral)
        setText(R.string.tab_spiral)
        tag = SegmentationType.SPIRAL
        // Passing false keeps the new tab unselected, so selection happens only once, below.
        addTab(this, false)
      }
    }

    if (segmentationInitialViewState?.hasSegmentationType(SegmentationType.BACKGROUND) == true) {
      hashMap[SegmentationType.BACKGROUND] = tabCount
      newTab().apply {
        setIcon(R.drawable.ic_background)
        setText(R.string.tab_background)
        tag = SegmentationType.BACKGROUND
        addTab(this, false)
      }
    }

    if (segmentationInitialViewState?.hasSegmentationType(SegmentationType.MOTION) == true) {
      hashMap[SegmentationType.MOTION] = tabCount
      newTab().apply {
        setIcon(R.drawable.ic_motion)
        setText(R.string.tab_motion)
        tag = SegmentationType.MOTION
        addTab(this, false)
      }
    }

    if (segmentationInitialViewState?.hasSegmentationType(SegmentationType.BLUR) == true) {
      hashMap[SegmentationType.BLUR] = tabCount
      newTab().apply {
        setIcon(R.drawable.ic_blur)
        setText(R.string.tab_blur)
        tag = SegmentationType.BLUR
        addTab(this, false)
      }
    }

    // Selects a tab only if one was added for the state's type. A null state, or a type with no
    // tab, gives a null lookup and nothing is selected.
    when (segmentationInitialViewState?.type) {
      SegmentationType.SPIRAL -> hashMap[SegmentationType.SPIRAL]?.let { getTabAt(it)?.select() }
      SegmentationType.BACKGROUND -> hashMap[SegmentationType.BACKGROUND]?.let { getTabAt(it)?.select() }
      SegmentationType.MOTION -> hashMap[SegmentationType.MOTION]?.let { getTabAt(it)?.select() }
      SegmentationType.BLUR -> hashMap[SegmentationType.BLUR]?.let { getTabAt(it)?.select() }
    }
  }
}
