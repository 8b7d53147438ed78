// The rest of DoubleExposureViewClickHandler (see DoubleExposureViewClickHandler.kt in src/main/java): the cases whose targets still wait in
// src/pending/java. Cases 0 (the double exposure screen), 4, 5 (the transform screen) and else are built in main; each case here goes back
// into the class's when as its target comes in.
package com.elvalia.doubleexposurelib.ui

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.j_2
import androidx.compose.foundation.w_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.exoplayer.i0_2
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.duotonelib.ui.UiEventHandler
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.homepagelib.HomePageView
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.DripViewState
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView
import deeplink.DeepLinkHandler
import doubleexposure.R
import extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import permission.GalleryPermissions
import app.premium.PremiumPurchaseHelper

/**
 * Click listener shared by several views; [kind] selects which handler runs.
 */
class DoubleExposureViewClickHandlerWaitingCases(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * Dispatches on kind: 1 requests gallery permissions, 2 routes the app settings deep link to
     * the home page, and 3 logs analytics and then saves the drip edit. Any other kind does
     * nothing.
     */
    override fun onClick(view: View) {
        // Each kind expects a specific type of target; a wrong pairing throws ClassCastException.
        when (kind) {
            1 -> {
                val galleryFragment = target as GalleryFragment
                // The required permission set is taken from GalleryPermissions at click time and
                // is not stored on the fragment.
                val permissions = GalleryPermissions.requiredPermissions()
                // The permissions launcher receives the required set; the result is handled by
                // whatever callback the launcher was registered with.
                galleryFragment.permissionsLauncher.launch(permissions)
            }
            2 -> {
                // The deep link is resolved before the target is cast. A home page with no deep
                // link listener drops the resolved result.
                val deepLinkResult = DeepLinkHandler.getInstance().handle(DeepLinks.APP_SETTINGS.uri)
                (target as HomePageView).deepLinkListener?.invoke(deepLinkResult)
            }
            3 -> {
                val dripEditFragment = target as DripEditFragment
                // A fragment with no rewarded view model skips the rewarded check and goes
                // straight to logging and saving.
                val rewardedViewModel = dripEditFragment.rewardedViewModel
                // When the rewarded prompt should be shown, the click only reveals the rewarded
                // button and returns before any event is sent or saving starts.
                if (rewardedViewModel != null) {
                    val context = view.context
                    if (rewardedViewModel.shouldShow(context?.applicationContext)) {
                        dripEditFragment.binding.rewardedButton.show()
                        return
                    }
                }

                // The drip selection state is read twice, once for the index and once for the item
                // list. Example: selectedIndex 2 with three items gives the third item's dripId,
                // while selectedIndex 5 with three items gives "Unknown Drip Id".
                val selectedDripState = dripEditFragment.binding.editorView.dripSelectionView.selectedItemViewState
                // A missing selection falls back to index 0, and getOrNull turns an out-of-range
                // index into a null item and so an "Unknown Drip Id".
                val dripIndex = selectedDripState?.selectedIndex ?: 0
                val selectedDripState1 = dripEditFragment.binding.editorView.dripSelectionView.selectedItemViewState
                val dripItem = if (selectedDripState1 != null) selectedDripState1.listState.items.getOrNull(dripIndex) else null
                val dripId = dripItem?.dataModel?.drip?.dripId

                val dripItemId = dripId ?: "Unknown Drip Id"
                val dripEventParams = emptyMap<String, Any>()
                val dripExtraParams = emptyMap<String, Any>()
                val dripParams = LinkedHashMap<String, Any?>()
                // dripExtras is built from dripParams while it is still empty, along with two
                // empty maps. item_id and is_rewarded are added to dripParams only after that.
                val dripExtras = ImageFxCallbacks.mergeMaps(dripParams, dripEventParams, dripExtraParams)
                val dripItemPair = Pair("item_id", dripItemId)
                dripParams[dripItemPair.first] = dripItemPair.second
                // Every event built here carries the same is_rewarded flag, read from the
                // "imagedriplib" feature.
                val dripRewarded = PremiumPurchaseHelper.isFeatureEnabled("imagedriplib")
                val dripRewardedPair = Pair("is_rewarded", dripRewarded)
                dripParams[dripRewardedPair.first] = dripRewardedPair.second
                // The drip event goes out through EventBox.send, while the background and color
                // events below go through j_2.f.
                EventBox.send(EventRequest("new_drip_save", dripParams, dripExtras))

                // Example: a selected background that uses a color sends three events in this
                // order: new_drip_save, new_drip_bg_save and new_drip_color_save. Any other
                // selection sends only the first two.
                val selectedBackgroundState = dripEditFragment.binding.editorView.backgroundSelectionView.selectedItemViewState
                // The background index follows the same rule as the drip index: a missing
                // selection gives 0, and an out-of-range index gives no item.
                val backgroundIndex = selectedBackgroundState?.selectedIndex ?: 0
                val selectedBackgroundState1 = dripEditFragment.binding.editorView.backgroundSelectionView.selectedItemViewState
                val backgroundItem = if (selectedBackgroundState1 != null) {
                    selectedBackgroundState1.listState.items.getOrNull(backgroundIndex)
                } else {
                    null
                }
                val backgroundId: String?
                val hasColorBackground: Boolean
                // Without a selected background item, the color event below is skipped because
                // hasColorBackground stays false.
                if (backgroundItem != null) {
                    // A selected item supplies both its background id and whether it uses a color
                    // background.
                    backgroundId = backgroundItem.backgroundData.background.backgroundId
                    hasColorBackground = backgroundItem.hasColorBackground()
                } else {
                    hasColorBackground = false
                    backgroundId = null
                }
                // Without a background id, item_id becomes the text "Unknown Background Id".
                val backgroundItemId = backgroundId ?: "Unknown Background Id"
                val backgroundEventParams = emptyMap<String, Any>()
                val backgroundExtraParams = emptyMap<String, Any>()
                val backgroundParams = LinkedHashMap<String, Any?>()
                val backgroundExtras = ImageFxCallbacks.mergeMaps(backgroundParams, backgroundEventParams, backgroundExtraParams)
                val backgroundItemPair = Pair("item_id", backgroundItemId)
                backgroundParams[backgroundItemPair.first] = backgroundItemPair.second
                val backgroundRewarded = PremiumPurchaseHelper.isFeatureEnabled("imagedriplib")
                val backgroundRewardedPair = Pair("is_rewarded", backgroundRewarded)
                backgroundParams[backgroundRewardedPair.first] = backgroundRewardedPair.second
                j_2.f("new_drip_bg_save", backgroundParams, backgroundExtras)

                // A color save event is sent only when the chosen background uses a color, and it
                // uses the color from the fragment state.
                if (hasColorBackground) {
                    // A fragment state with no selected color sends "Unknown Color Id" as the
                    // item_id.
                    val colorId = dripEditFragment.fragmentState.selectedColor?.colorId ?: "Unknown Color Id"
                    val colorEventParams = emptyMap<String, Any>()
                    val colorExtraParams = emptyMap<String, Any>()
                    val colorParams = LinkedHashMap<String, Any?>()
                    val colorExtras = ImageFxCallbacks.mergeMaps(colorParams, colorEventParams, colorExtraParams)
                    val colorItemPair = Pair("item_id", colorId)
                    colorParams[colorItemPair.first] = colorItemPair.second
                    val colorRewarded = PremiumPurchaseHelper.isFeatureEnabled("imagedriplib")
                    val colorRewardedPair = Pair("is_rewarded", colorRewarded)
                    colorParams[colorRewardedPair.first] = colorRewardedPair.second
                    j_2.f("new_drip_color_save", colorParams, colorExtras)
                }

                // The previous save subscription is handed to k0_2.g before a new one starts, and
                // the new observer replaces it in the field at the end.
                k0_2.g(dripEditFragment.observer)
                // The loading state is posted and bindings are executed at once so the loading UI
                // is applied before the long render starts.
                dripEditFragment.binding.postState(DripViewState(Resource(Status.LOADING, null, null)))
                dripEditFragment.binding.executePendingBindings()
                val layoutMainLoading = dripEditFragment.binding.layoutMainLoading
                // The loading layout is shown before the subscription starts, so it is already
                // visible while the bitmap is rendered.
                layoutMainLoading.show()
                // Render the result bitmap off the main thread and deliver it back on the main thread.
                val resultSingle = dripEditFragment.binding.resultView.resultBitmapObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                // The success and error consumers both report back to the fragment; the numbers
                // passed alongside select which handler each wrapper runs.
                val onSuccess = UiEventHandler(dripEditFragment, 1)
                val successConsumer = g0_2(onSuccess, 3)
                val onError = w_2(dripEditFragment, 5)
                val errorConsumer = i0_2(onError, 3)
                // A Single ends with either a value or an error, so exactly one of the two
                // consumers runs for each save.
                val observer = ConsumerSingleObserver(successConsumer, errorConsumer)
                resultSingle.subscribe(observer)
                // The observer is stored so a later save click, or the fragment, can end this
                // subscription.
                dripEditFragment.observer = observer
            }
        }
    }
}
