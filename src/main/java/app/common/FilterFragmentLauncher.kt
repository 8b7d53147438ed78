/*
 * Builds an ImageFilterFragment with four tabs, the given preset config and a selected tab in its
 * arguments, then registers it on the activity and hands it the bitmap. After showing an
 * interstitial, it adds the fragment over the collage root container on the back stack and hides
 * the collage fragment.
 */
package app.common

import android.graphics.Bitmap
import android.os.Bundle
import app.core.EventTracker
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.PresetFilterConfig
import filtermap.toFilterTab

/**
 * Opens the filter fragment for a bitmap and its preset filter config.
 */
class FilterFragmentLauncher(
    @JvmField val activity: CollageActivity,
    @JvmField val collage: CollageEditFragment,
) : (Bitmap, PresetFilterConfig) -> Unit {

    override fun invoke(updatedBitmap: Bitmap, presetFilterConfig: PresetFilterConfig) {
        val filterTabConfig = FilterTabConfig(arrayListOf(FilterTab.FILTER, FilterTab.GLITCH, FilterTab.OVERLAY, FilterTab.ADJUST))
        val filterType = DeepLinkFilterType.FILTER
        val fragment = ImageFilterFragment()
        val bundle = Bundle()
        bundle.putParcelable("BUNDLE_KEY_FILTER_TAB_CONFIG", filterTabConfig)
        bundle.putParcelable("BUNDLE_KEY_PRESET_FILTER_CONFIG", presetFilterConfig)
        // The selected tab is derived from the filter deep-link type rather than passed in.
        bundle.putSerializable("BUNDLE_KEY_FILTER_SELECTED_TAB", filterType.toFilterTab())
        fragment.arguments = bundle
        // This must happen before the transaction, which reads activity.filterFragment with a
        // non-null assertion.
        activity.filterFragment = fragment
        fragment.bitmap = updatedBitmap
        activity.setupFilterFragment(fragment)
        try {
            EventTracker.showInterstitialAd(activity)
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(
                IdResources.collageRootContainer,
                activity.filterFragment!!,
                null,
            )
            transaction.addToBackStack(null)
            transaction.hide(collage)
            // This commit is allowed even after state is saved, and any exception is swallowed, so
            // on failure nothing is shown and nothing is reported.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }
}
