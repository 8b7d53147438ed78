/*
 * Shows a non-cancelable result dialog after a rewarded ad, with a success or failure message and
 * an animated icon. newInstance turns the nullable outcome into an int code in the arguments (1
 * earned, 2 not earned, 3 no result). onViewCreated reads the code back to fill the title, text
 * and icon, or dismisses at once when there is no result. The close button dismisses in every
 * case.
 */
package com.elvalia.dialogslib.rewarded

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import dialogslib.R
import app.binding3.RewardedAdBindingBase
import bindingdelegate.BindingFactory

class RewardedResultDialogFragment : DialogFragment() {

    private val binding by BindingFactory.create<RewardedAdBindingBase>(
        R.layout.dialog_rewarded_result
    )

    companion object {

        /**
         * @param isRewardEarned false if reward is unearned, true if reward is earned, null if
         * there is no result.
         */
        fun newInstance(isRewardEarned: Boolean?): RewardedResultDialogFragment {
            val fragment = RewardedResultDialogFragment()

            // Mapping the nullable Boolean to three int codes keeps the null case in the Bundle,
            // and arguments survive fragment re-creation.
            val bundle = Bundle()
            bundle.putInt(
                "KEY_IS_REWARD_EARNED",
                when (isRewardEarned) {
                    true -> 1
                    false -> 2
                    null -> 3
                }
            )
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key reads as 0 and missing arguments give null; both end up in the else branch
        // just like code 3.
        when (arguments?.getInt("KEY_IS_REWARD_EARNED")) {
            1 -> {
                binding.titleView.text = requireContext().getString(R.string.segmentationuilib_congrats)
                binding.infoView.text = requireContext().getString(R.string.segmentationuilib_premium_items_unlocked)
                // The animation starts only if the drawable loads as an AnimatedVectorDrawable;
                // otherwise the icon stays static.
                binding.icon.setImageResource(R.drawable.ic_animated_check)
                (binding.icon.drawable as? AnimatedVectorDrawable)?.start()
            }
            2 -> {
                binding.titleView.text = requireContext().getString(R.string.segmentationuilib_oops)
                binding.infoView.text = requireContext().getString(R.string.segmentationuilib_unlock_failed)
                binding.icon.setImageResource(R.drawable.ic_animated_cross)
                (binding.icon.drawable as? AnimatedVectorDrawable)?.start()
            }
            else -> {
                // Dismiss immediately when no result is given
                dismissAllowingStateLoss()
            }
        }

        // The listener is set even on the no-result path, where the dialog is already being
        // dismissed.
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * An IllegalStateException from showing is swallowed, so the dialog is just not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (_: IllegalStateException) {
        }
    }
}
