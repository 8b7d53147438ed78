// The rest of app.background.ActionClickListener (see ActionClickListener.kt): the cases whose
// targets wait in src/pending/java (ImagePosterFragment, ColorSelectionView) or are in no
// file (RateBarDialog, crop.CropFragment, bitmaputils.rotate). Cases 0, 1 (the settings screen's
// privacy policy), 3 (the share screen), 4 and 7 are
// built in main; each case here goes back into the listener's when as its target comes in.
package app.background

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.compose.ui.graphics.k0_2
import androidx.core.content.FileProvider

import com.elvalia.android_core.data.Status
import com.elvalia.common_libs.PHEventName
import com.elvalia.homepagelib.settings.SettingsFragment
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagesharelib.R
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.rate.RateBarDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.flow.update
import net.elvalia.analyticslib.eventbox.EventBox
import bitmaputils.rotate
import crop.CropFragment
import app.result.Resource
import app.share.ShareResult

/**
 * Handles a view click by action code. Each branch casts target to the screen type that action
 * expects, so a mismatched target throws ClassCastException.
 */
internal object ActionClickListenerWaitingCases {
    fun onClick(target: Any, action: Int, view: View) {
        when (action) {
            2 -> {
                (target as ImagePosterFragment).apply {
                    // A missing rewarded view model counts as false, so the save proceeds.
                    val shouldShow: Boolean =
                        rewardedViewModel?.shouldShow(view.context?.applicationContext) ?: false

                    // While the rewarded offer should be shown, the button shows it and saving
                    // does not start.
                    if (shouldShow) {
                        binding.imagePosterViewButton.showRewarded()
                        // The return leaves onClick entirely, so no LOADING state is set and no
                        // save subscription is created.
                        return
                    }

                    // Shows the loading state before the save subscription starts so the UI
                    // reflects progress at once.
                    binding.imagePosterSaveStatus =
                        ImagePosterSaveViewState(Resource(Status.LOADING, null, null))
                    // Pending bindings are executed at once so that the LOADING state is applied
                    // before the save work starts.
                    binding.executePendingBindings()

                    // The bitmap is produced and saved on the io scheduler and the result is
                    // published on the main thread, where binding updates are made.
                    val subscription = binding.imagePosterView
                        .resultBitmapObservable
                        .flatMapObservable { saveResultBitmap(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Each resource emitted by the save observable replaces the save
                            // status, so intermediate states reach the binding as they arrive.
                            binding.imagePosterSaveStatus = ImagePosterSaveViewState(it)
                        }, {
                            // A failed save becomes an ERROR resource carrying the throwable
                            // instead of an unhandled error.
                            binding.imagePosterSaveStatus =
                                ImagePosterSaveViewState(
                                    Resource(
                                        Status.ERROR,
                                        null,
                                        it
                                    )
                                )
                        })
                    // keeps the subscription in the fragment's disposables
                    k0_2.j(disposables, subscription)
                }
            }
            5 -> {
                (target as RateBarDialog).apply {
                    // Replaces the dialog's UI state with a fixed set of seven flags.
                    vm.uiState.update { it.copy(true, true, true, false, true, false, false) }
                }
            }
            // For action 6, target must be a ColorSelectionView.
            6 -> {
                (target as ColorSelectionView).apply {
                    // The color callback fires only when the selection changed; the view is
                    // refreshed and hidden in any case.
                    if (isChanged) {
                        // A null callback skips the notification even when the selection has
                        // changed.
                        onColorSelected?.invoke(selectedColor)
                    }

                    updateView()
                    // onHide runs after updateView, and it is skipped when no background listener
                    // is set.
                    backgroundListener?.onHide()
                }
            }
            else -> {
                (target as CropFragment).apply {
                    // Any action not listed, including unknown codes, lands here and needs a
                    // CropFragment target. A null bitmap makes the click do nothing.
                    bitmap?.let {
                        // A recycled bitmap cannot be rotated, so the click does nothing then.
                        if (!it.isRecycled) {
                            // Rotates a quarter turn, then feeds the new bitmap to the crop view
                            // and re-applies the current aspect ratio so the crop frame fits its
                            // new dimensions.
                            bitmap = it.rotate(90f)
                            // The crop view gets the rotated bitmap before the aspect ratio is
                            // reapplied, so the ratio is fitted to the new width and height.
                            binding.cropView.setBitmap(bitmap)
                            binding.cropView.setAspectRatio(viewModel.getAspectRatio())
                            // The view model's own aspect ratio is passed back to it unchanged,
                            // which updates it with its current value.
                            viewModel.updateAspectRatio(viewModel.getAspectRatio())
                        }
                    }
                }
            }
        }
    }
}
