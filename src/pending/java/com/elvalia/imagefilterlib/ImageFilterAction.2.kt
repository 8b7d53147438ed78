/*
 * Handles a Boolean rewarded result for an ImageFilterFragment when kind is 0, and returns Unit
 * for every kind. On success with a recorded reward, it schedules a delayed action on the
 * fragment's handler. On failure, it passes an error string and the FragmentActivity in argument
 * to q_2.t.
 */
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
// Split: kind 0 waits here; the crop case is in ImageFilterAction.kt in main.
public final class ImageFilterAction(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val isRewarded = value as Boolean
                val fragment = receiver as ImageFilterFragment
                // The view model is told of the result before the success check, so this happens
                // for both outcomes.
                fragment.rewardedAndPlusViewModel?.onRewardedResult()
                if (isRewarded) {
                    if (RewardedResultStore.isRewardEarned("imagefilterlib")) {
                        val handler = fragment.handler
                        // Clearing the handler first leaves at most one delayed action pending,
                        // which runs 200 ms later, even if results arrive in a burst.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(androidx.fragment.app.d_2(fragment, 3), 200L)
                    }
                } else {
                    com.google.android.material.textfield.q_2.t(argument as FragmentActivity, R.string.error)
                }
                return Unit
            }
            else -> return Unit
        }
    }
}
