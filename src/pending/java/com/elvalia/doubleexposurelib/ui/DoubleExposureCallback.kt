/*
 * Adapts three unrelated screen actions to one single-argument callback, picking one by type and
 * casting instance, args and the callback value to what that action needs. Type 0 handles a save
 * result on a DoubleExposureFragment, and type 1 forwards an HDR file box state to the view model.
 * Every other type resets the fit scale and then forwards a FitItem to the function held in args.
 */
package com.elvalia.doubleexposurelib.ui

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.elvalia.doubleexposurelib.R
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import feature.FeatureAccess
import fit.FitItem
import app.hdr.HdrMaskState

/**
 * Single-argument callback shared by several screens; [type] selects the action that runs on [instance].
 */
class DoubleExposureCallback(val type: Int, val instance: Any, val args: Any) : (Any?) -> Unit {
    /**
     * The meaning of it and args depends on type; each branch casts them and throws on a mismatch.
     */
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                (instance as DoubleExposureFragment).run {
                    // it must be a Boolean. The run block lets the fragment's handler, view model
                    // and onSaveCompleted be used by name.
                    val isSuccess = it as Boolean
                    // Called on both success and failure so the rewarded state is always consumed.
                    rewardedViewModel?.onDroppedValue()
                    if (isSuccess) {
                        if (FeatureAccess.isAvailable("syvavex")) {
                            // Pending callbacks are cleared first so repeated results schedule
                            // onSaveCompleted only once.
                            handler.removeCallbacksAndMessages(null)
                            // onSaveCompleted runs 200 ms later, and only when the
                            // "syvavex" feature is available.
                            handler.postDelayed(
                                { onSaveCompleted() },
                                200L
                            )
                        }
                    } else {
                        // args must be the FragmentActivity used as the toast context.
                        Toast.makeText(
                            args as FragmentActivity,
                            R.string.error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            1 -> {
                (instance as DoubleExposureViewModel).run {
                    // args supplies the request data that the mask item state is updated against.
                    // Both casts throw on a mismatch.
                    updateMaskItemState(
                        it as HdrMaskState.HdrFileBoxState,
                        args as DoubleExposureRequestData
                    )
                }
            }

            else -> {
                // The cast happens before any view is touched, so a wrong value type throws before
                // the scale is reset.
                val item = it as FitItem
                (instance as ImageFitCompoundView).run {
                    binding.parentScaleView.run {
                        // Scale is reset to 100 on both the seek bar and the view so they agree
                        // before the new fit item is passed on.
                        binding.scaleSeekBar.progress = 100
                        applyProgress(100)
                    }
                    (args as (FitItem) -> Unit).invoke(item)
                }
            }
        }
    }
}
