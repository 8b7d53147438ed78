/*
 * Turns a parsed deep-link result into the matching editor fragment, gives it the bitmap and shows
 * it over the photo editor. createFragmentForDeepLink checks the result's type branch by branch,
 * builds that screen with any settings taken from the link, sets its image and then calls
 * showFragment. Filter links go through createFilterFragment instead. showFragment may first show
 * an interstitial ad. It then adds the new fragment to the editor container, pushes it on the back
 * stack and hides the activity's editor fragment, all in one transaction. No fragment is added
 * unless the host fragment's activity is a PhotoEditorActivity.
 */
package deeplink.navigation

import reporting.ErrorReporter
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.EventTracker
import app.keys.CropFragment
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.ImageFxRequestData
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagemirrorlib.ui.MirrorConfigData
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.portraitlib.ImagePortraitFragment
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.segmentationuilib.SegmentationFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment

object DeepLinkNavigator {

    /**
     * Builds and shows the filter screen without an interstitial. With no link data it makes its
     * own data, with the tab matching selectedFilterTab, so FilterTab.GLITCH becomes
     * DeepLinkFilterType.GLITCH. Otherwise it uses the given data unchanged and ignores
     * selectedFilterTab.
     */
    fun createFilterFragment(
        fragment: Fragment,
        bitmap: Bitmap,
        deepLinkResult: DeepLinkResult.FilterDeepLinkData?,
        selectedFilterTab: FilterTab
    ): ImageFilterFragment {
        return if (deepLinkResult == null) {
            val imageFilterFragment = ImageFilterFragment.create(
                FilterTabConfig(),
                DeepLinkResult.FilterDeepLinkData(
                    tab = when (selectedFilterTab) {
                        FilterTab.FILTER -> DeepLinkFilterType.FILTER
                        FilterTab.GLITCH -> DeepLinkFilterType.GLITCH
                        FilterTab.OVERLAY -> DeepLinkFilterType.OVERLAY
                        FilterTab.ADJUST -> DeepLinkFilterType.ADJUST
                    }
                )
            )
            imageFilterFragment.bitmap = bitmap
            showFragment(fragment.activity, imageFilterFragment, false)
            imageFilterFragment
        } else {
            val imageFilterFragment = ImageFilterFragment.create(FilterTabConfig(), deepLinkResult)
            imageFilterFragment.bitmap = bitmap
            showFragment(fragment.activity, imageFilterFragment, false)
            imageFilterFragment
        }
    }

    /**
     * Returns the fragment it created and showed. It returns null, and shows nothing, when the
     * result is null or of a type not listed here. Crop, transform, mirror and text screens pass
     * true to showFragment and so may trigger an interstitial; every other screen passes false.
     */
    fun createFragmentForDeepLink(
        fragment: Fragment,
        bitmap: Bitmap,
        deepLinkResult: DeepLinkResult?
    ): Fragment? {
        return if (deepLinkResult is DeepLinkResult.CropDeepLinkData) {
            // Crop always opens with a default CropRequest; nothing from the link is passed on.
            val cropRequest = CropRequest()
            val cropFragment = CropFragment.newInstance(cropRequest)
            cropFragment.bitmap = bitmap

            showFragment(fragment.activity, cropFragment, true)
            cropFragment
        } else if (deepLinkResult is DeepLinkResult.TransformDeepLinkData) {
            val transformFragment = ImageTransformFragment.newInstance()
            transformFragment.bitmap = bitmap

            showFragment(fragment.activity, transformFragment, true)
            transformFragment
        } else if (deepLinkResult is DeepLinkResult.FitDeepLinkData || deepLinkResult is DeepLinkResult.SquareDeepLinkData) {
            val fitFragment = ImageFitFragment()
            fitFragment.bitmap = bitmap

            showFragment(fragment.activity, fitFragment, false)
            fitFragment
        } else if (deepLinkResult is DeepLinkResult.FilterDeepLinkData) {
            // deepLinkResult is non-null here, so createFilterFragment uses it as is and the
            // FILTER tab argument has no effect.
            createFilterFragment(fragment, bitmap, deepLinkResult, FilterTab.FILTER)
        } else if (deepLinkResult is DeepLinkResult.MirrorDeepLinkData) {
            val imageMirrorFragment = ImageMirrorFragment().apply {
                arguments = Bundle().apply {
                    // A mirrorId from 1 to 48 is kept: 12 selects mirror 12. A null id, or one
                    // outside that range such as 0 or 49, falls back to a default
                    // MirrorConfigData.
                    val defaultMirrorId = 48
                    val mirrorConfigData = deepLinkResult?.run {
                        mirrorId?.let { mirrorId ->
                            if (mirrorId in 1..defaultMirrorId) {
                                MirrorConfigData(selectedMirrorId = mirrorId)
                            } else {
                                MirrorConfigData()
                            }
                        } ?: MirrorConfigData()
                    } ?: MirrorConfigData()
                    // The mirror settings reach the fragment through its arguments bundle under
                    // this key.
                    putParcelable("KEY_MIRROR_CONFIG_DATA", mirrorConfigData)
                }
            }
            imageMirrorFragment.bitmap = bitmap

            showFragment(fragment.activity, imageMirrorFragment, true)
            imageMirrorFragment
        } else if (deepLinkResult is DeepLinkResult.StickerDeepLinkData) {
            val stickerFragment = ImageStickerFragment()
            stickerFragment.bitmap = bitmap

            showFragment(fragment.activity, stickerFragment, false)
            stickerFragment
        } else if (deepLinkResult is DeepLinkResult.TextDeepLinkData) {
            val textEditorFragment = TextEditorMainFragment.newInstance(deepLinkResult)
            textEditorFragment.setImageBitmap(bitmap)

            showFragment(fragment.activity, textEditorFragment, true)
            textEditorFragment
        } else if (deepLinkResult is DeepLinkResult.LightFxDeepLinkData) {
            // Only the link's filterId is forwarded; the first and third request fields stay null.
            val lightFxDeepLinkData = deepLinkResult?.run {
                ImageFxRequestData(
                    null,
                    filterId,
                    null
                )
            }
            val imageLightFxFragment =
                ImageFxFragment.newInstance(imageFxRequestData = lightFxDeepLinkData)
            imageLightFxFragment.bitmap = bitmap

            showFragment(fragment.activity, imageLightFxFragment, false)
            imageLightFxFragment
        } else if (deepLinkResult is DeepLinkResult.SegmentationDeepLinkData) {
            val segmentationFragment = SegmentationFragment.newInstance(
                deepLinkResult
            )
            // This fragment takes its image through its previewBitmap property.
            segmentationFragment.previewBitmap = bitmap

            showFragment(fragment.activity, segmentationFragment, false)
            segmentationFragment
        } else if (deepLinkResult is DeepLinkResult.DripDeepLinkData) {
            // The drip screen gets exactly two tabs, overlay then background, copied into an
            // ArrayList for the tab config.
            val tabs = listOf(
                DripSegmentationType.DRIP_OVERLAY,
                DripSegmentationType.DRIP_BACKGROUND
            )
            val dripFragment = DripEditHostFragment.newInstance(
                deepLinkResult,
                DripSegmentationTabConfig(tabList = ArrayList(tabs))
            )
            dripFragment.bitmap = bitmap

            showFragment(fragment.activity, dripFragment, false)
            dripFragment
        } else if (deepLinkResult is DeepLinkResult.PortraitDeepLinkData) {
            // The portrait screen opens on the overlay tab, with only the overlay and color tabs
            // enabled.
            val selectedTabType = PortraitSegmentationType.PORTRAIT_OVERLAY

            val enabledTabItems = listOf(
                PortraitSegmentationType.PORTRAIT_OVERLAY,
                PortraitSegmentationType.PORTRAIT_COLOR
            )

            val portraitFragment = ImagePortraitFragment.createInstance(
                selectedTabType, PortraitSegmentationTabConfig(
                    enabledTabItems
                )
            )
            // The image is passed through setBitmap, not a bitmap property.
            portraitFragment.setBitmap(bitmap)

            showFragment(fragment.activity, portraitFragment, false)
            portraitFragment
        } else if (deepLinkResult is DeepLinkResult.SketchDeepLinkData) {
            val sketchFragment = SketchEditFragment()
            sketchFragment.bitmap = bitmap

            showFragment(fragment.activity, sketchFragment, false)
            sketchFragment
        } else {
            // Unhandled or null results fall through to here without showing anything.
            null
        }
    }

    /**
     * The ad call happens before the activity cast. So an interstitial can still show when the
     * activity is not a PhotoEditorActivity and no fragment is added.
     */
    fun showFragment(activity: FragmentActivity?, fragment: Fragment, showInterstitial: Boolean) {
        if (showInterstitial && activity != null) {
            EventTracker.showInterstitialAd(activity)
        }

        val photoEditorActivity = activity as? PhotoEditorActivity
        photoEditorActivity?.let {
            try {
                it.supportFragmentManager.beginTransaction().apply {
                    // The fragment is added, not used as a replacement. The editor fragment
                    // therefore stays in the manager and is only hidden.
                    add(R.id.containerPhotoEditor, fragment, null)
                }.apply {
                    // Pressing Back pops this entry, which removes the added fragment and undoes
                    // the hide.
                    addToBackStack(null)
                    // If photoEditorFragment is null, !! throws before the commit. The exception
                    // is caught below, so nothing is shown.
                    hide(it.photoEditorFragment!!)
                }.commitAllowingStateLoss()
            } catch (e: Exception) {
                // Any failure while building or committing the transaction is reported instead of
                // crashing the app.
                ErrorReporter.reportError(e)
            }
        }
    }
}
