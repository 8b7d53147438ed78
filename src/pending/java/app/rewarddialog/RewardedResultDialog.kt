/*
 * Shows a non-cancelable dialog with the result of a rewarded unlock. newInstance encodes the
 * nullable result as an int argument, and onViewCreated decodes it to pick the title, text and an
 * animated icon; the OK button dismisses. A missing or unknown code dismisses the dialog at once.
 */
package app.rewarddialog

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import buffer.ViewBindingDelegate
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogRewardedResultBinding
import com.telriro.ads.fullscreen.interstitial.l_2

public class RewardedResultDialog() : DialogFragment(), l_2 {

    private val binding by ViewBindingDelegate<DialogRewardedResultBinding>(R.layout.dialog_rewarded_result)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog; it closes through the OK button
        // or the unknown-code branch.
        setCancelable(false)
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
        // getInt returns 0 when the key is absent, and null arguments give null; both fall to the
        // else branch.
        val isRewardEarned = arguments?.getInt(KEY_IS_REWARD_EARNED)
        when (isRewardEarned) {
            1 -> {
                binding.textViewTitle.text = requireContext().getString(R.string.segmentationuilib_congrats)
                binding.textViewDescription.text = requireContext().getString(R.string.segmentationuilib_premium_items_unlocked)
                binding.imageViewStatus.setImageResource(R.drawable.ic_animated_check)
                // Only an AnimatedVectorDrawable icon is started, so a static drawable is shown as
                // is.
                binding.imageViewStatus.drawable.let {
                    if (it is AnimatedVectorDrawable) it.start()
                }
            }
            2 -> {
                binding.textViewTitle.text = requireContext().getString(R.string.segmentationuilib_oops)
                binding.textViewDescription.text = requireContext().getString(R.string.segmentationuilib_unlock_failed)
                binding.imageViewStatus.setImageResource(R.drawable.ic_animated_cross)
                binding.imageViewStatus.drawable.let {
                    if (it is AnimatedVectorDrawable) it.start()
                }
            }
            else -> {
                dismissAllowingStateLoss()
            }
        }

        binding.buttonOk.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from showing, which FragmentManager can throw after the host
        // state is saved, is swallowed and the dialog is simply not shown.
        try {
            super.show(manager, tag)
        } catch (_: IllegalStateException) {
        }
    }

    public companion object {

        private const val KEY_IS_REWARD_EARNED = "KEY_IS_REWARD_EARNED"

        public fun newInstance(isRewardEarned: Boolean?): RewardedResultDialog {
            val dialog = RewardedResultDialog()
            val bundle = Bundle()
            // Maps true to 1, false to 2 and null to 3; 3 matches neither the success nor the
            // failure branch in onViewCreated.
            bundle.putInt(KEY_IS_REWARD_EARNED, when(isRewardEarned) {
                true -> 1
                false -> 2
                null -> 3
            })
            dialog.arguments = bundle
            return dialog
        }
    }

}
