package com.elvalia.imagedriplib

/**
 * kind 0 handles a segmentation tab change on an DripEditFragment; any other kind forwards a
 * string and list to a k_2 target.
 */
internal class DripFragmentCallback(private val target: Any?, private val kind: Int) :
  (Any?, Any?) -> Unit {
  override fun invoke(arg0: Any?, arg1: Any?) {
    when (kind) {
      0 -> {
        (arg0 as DripSegmentationType).let {
          val segmentationType = it
          val selected = arg1 as Boolean
          with(target as DripEditFragment) {
            fragmentState.dripSegmentationType = segmentationType
            binding.dripImageEditController.setCurrentSegmentationType(segmentationType)
            // Resets onboarding gestures after the type switch.
            binding.onBoardingView.resetGestureHandler()
          }
        }
      }
      else -> {
        (target as hx.k_2).a(arg0 as String, arg1 as List<String>)
      }
    }
  }
}
