package com.elvalia.imagefilterlib

import android.graphics.Bitmap
import androidx.compose.foundation.c1_2
import androidx.compose.foundation.d1_2
import androidx.fragment.app.FragmentActivity
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.croppylib.data.CropRequest
import crop.CropFragment
import rewarded.RewardedResultStore
import utils.ActivityUtils

// Kind 0 handles a rewarded result for ImageFilterFragment, any other kind opens the crop screen in CollageActivity.
public final class ImageFilterAction(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Casts are unchecked; a wrong value, receiver or argument type throws ClassCastException.
     */
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // For kind 0, value must be a Boolean, receiver an ImageFilterFragment and
                // argument a FragmentActivity.
                val isRewarded = value as Boolean
                val fragment = receiver as ImageFilterFragment
                // The view model is told about the result first, whether or not the reward was
                // earned.
                fragment.rewardedAndPlusViewModel?.onRewardedResult()
                if (isRewarded) {
                    if (RewardedResultStore.isRewardEarned("imagefilterlib")) {
                        val handler = fragment.handler
                        // Pending callbacks are cleared first so repeated rewards do not queue
                        // several follow-up runs.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(androidx.fragment.app.d_2(fragment, 3), 200L)
                    }
                } else {
                    com.google.android.material.textfield.q_2.t(argument as FragmentActivity, R.string.error)
                }
                return Unit
            }
            else -> {
                // For other kinds, argument must be a CollageEditFragment, value a Bitmap and
                // receiver a CollageActivity.
                val collageEditFragment = argument as CollageEditFragment
                val bitmap = value as Bitmap
                val cropRequest = CropRequest(15, null, false)
                val cropFragment = CropFragment.newInstance(cropRequest)
                val activity = receiver as CollageActivity
                // The fragment is stored on the activity before the transaction, which reads it
                // back through the !! below.
                activity.cropFragment = cropFragment
                cropFragment.bitmap = bitmap
                cropFragment.onApplyClicked = androidx.paging.g_2(activity, 10)
                cropFragment.onCancelClicked = c1_2(activity, 10)
                cropFragment.onErrorReceived = d1_2(activity, 11)
                // Any exception during the transaction is swallowed, so the crop screen may
                // silently fail to open.
                try {
                    ActivityUtils.prepareForFragment(activity)
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.add(
                        com.elvalia.collagelib.R.id.collageRootContainer,
                        activity.cropFragment!!
                    )
                    transaction.addToBackStack(null)
                    // Hiding the edit fragment inside the same back-stack entry means pressing
                    // back shows it again.
                    transaction.hide(collageEditFragment)
                    // Allows committing after the state is saved, at the cost of losing this
                    // change if the activity is restored.
                    transaction.commitAllowingStateLoss()
                } catch (e: Exception) {
                }
                return Unit
            }
        }
    }
}
