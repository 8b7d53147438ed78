/*
 * Runs one zero-argument action picked by an integer tag. Each branch casts target to a single
 * concrete type and then either builds an object from that target's application (tags 2 and 4) or
 * performs a side effect and returns Unit. Tag 3 has the most steps: it creates the drip editor
 * child fragment, copies the host's arguments, bitmap and listeners into it, and adds it to the
 * host's child fragment manager. Any tag without a branch does nothing and returns Unit.
 */
package androidx.compose.foundation.text

import android.os.Bundle
import androidx.compose.foundation.gestures.TaggedListener
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.android_core.bitmapsave.external.ExternalBitmapSaver
import com.elvalia.photoeditorlib.main.PhotoEditorViewModel
import com.elvalia.portraitlib.PortraitFragment
import com.elvalia.portraitlib.util.onboarding.OnboardingGestureView
import com.elvalia.homepagelib.initializer.HomePageInitializer
import com.elvalia.homepagelib.initializer.HomePageTypeStateInitializerPreferences
import com.elvalia.croppylib.cropview.CropView

// Runs one of several small actions on [target], chosen by [tag].
// The cases whose targets still wait are in src/pending/java (TaggedAction.2.kt); each comes back
// as its target lands.
class TaggedAction(
    val target: Any?,
    val `tag`: Int) : () -> Any? {
  /**
   * The tag picks the branch, and each branch casts target to the type it needs, so a tag paired
   * with the wrong target throws ClassCastException.
   */
  public override fun `invoke`(): Any? {
    val t0 = target
    return when (tag) {
      2 -> HomePageTypeStateInitializerPreferences((t0 as HomePageInitializer).application)
      3 -> {
        val host = t0 as DripEditHostFragment
        // When the arguments are missing or lack this key, a default DripDeepLinkData is used, so
        // the child fragment always receives a non-null value.
        val dripDeepLinkData = host.arguments?.getParcelable<DeepLinkResult.DripDeepLinkData>("KEY_BUNDLE_TYPE")
            ?: DeepLinkResult.DripDeepLinkData()
        // With no stored config, the default offers two tabs in this order: overlay, then
        // background.
        val tabConfig = host.arguments?.getSerializable("KEY_BUNDLE_TAB_CONFIG")
            as DripSegmentationTabConfig? ?: DripSegmentationTabConfig(arrayListOf(DripSegmentationType.DRIP_OVERLAY,
            DripSegmentationType.DRIP_BACKGROUND))
        val instance = DripEditFragment()
        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_TYPE", dripDeepLinkData)
        bundle.putSerializable("KEY_BUNDLE_TAB_CONFIG", tabConfig)
        instance.arguments = bundle
        // The fragment is stored on the host before the transaction, so the non-null assertion on
        // host.dripEditFragment below holds.
        host.dripEditFragment = instance
        // The bitmap and all four host listeners are handed over before the fragment is added, so
        // they are set before the fragment's lifecycle starts.
        instance.bitmap = host.bitmap
        instance.mainEditorA = host.onEditorActionListener
        instance.mainEditorB = host.onSegmentationActionListener
        instance.mainEditorC = host.onDripEditResultListener
        instance.layoutHolder = host.onEditorSaveActionListener
        instance.layoutState = TaggedListener(1, host, instance)
        val childFragmentManager = host.childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        val rootDripContainer = com.elvalia.imagedriplib.R.id.rootDripContainer
        transaction.add(rootDripContainer, host.dripEditFragment!!, "DripEdit")
        // The transaction commits even if the host has already saved its state, where a plain
        // commit would throw. The add can then be lost when that saved state is restored.
        transaction.commitAllowingStateLoss()
        Unit
      }
      4 -> ExternalBitmapSaver((t0 as PhotoEditorViewModel).application)
      5 -> {
        (t0 as PortraitFragment).removeMaskEditFragment()
        Unit
      }
      10 -> {
        val view = t0 as CropView
        // invalidate runs after refresh so the next draw shows whatever refresh changed.
        view.refresh()
        view.invalidate()
        Unit
      }
      11 -> {
        (t0 as OnboardingGestureView).invalidate()
        Unit
      }
      else -> Unit
    }
  }
}
