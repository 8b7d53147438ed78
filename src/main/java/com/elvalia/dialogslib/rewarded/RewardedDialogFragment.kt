/*
 * Shows a non-cancelable prompt to watch a rewarded ad or go PRO, and logs each choice under the
 * module name given to newInstance. onViewCreated fills the texts, wires the back, watch and pro
 * buttons and starts a five-second countdown on the watch button. Whichever ends first, a press or
 * the countdown, cancels the shared timer, logs an action, dismisses the dialog and, for watch or
 * pro, tells a parent fragment that implements RewardedDialogListener.
 */
package com.elvalia.dialogslib.rewarded

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import analytics.Event
import analytics.EventLogger
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogRewardedAdBinding
import listeners.RewardedDialogListener
import savedstate.SavedStateHelper
import bindingdelegate.BindingFactory

class RewardedDialogFragment : DialogFragment() {

    companion object {
        /**
         * A null moduleName is stored as "unknown", so every logged event carries a location.
         */
        fun newInstance(moduleName: String?) = RewardedDialogFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_MODULE_NAME", moduleName ?: "unknown")
            }
        }
    }

    private val bindingDelegate = BindingFactory.create<DialogRewardedAdBinding>(R.layout.dialog_rewarded_ad)
    private val binding by bindingDelegate

    private var countDownTimer: CountDownTimer? = null
    private var watchText: String = ""

    private fun notifyWatchClicked() {
        // Nothing is notified when the dialog has no parent fragment or the parent does not
        // implement RewardedDialogListener.
        val listener = parentFragment as? RewardedDialogListener
        listener?.onWatchClicked()
    }

    private fun notifyProClicked() {
        val listener = parentFragment as? RewardedDialogListener
        listener?.onProClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it ends only through its
        // buttons or the countdown.
        isCancelable = false
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.WideDialog
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onDestroyView() {
        // Stops onTick and onFinish from running after the view is gone, where they would write to
        // binding and dismiss again.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val moduleName = arguments?.getString("KEY_MODULE_NAME") ?: "unknown"

        SavedStateHelper.runWithSavedState(savedInstanceState) {
            EventLogger.log(
                Event.Builder()
                    .putParam("location", moduleName)
                    .build("rewarded_dialog_viewed")
            )
        }

        context?.apply {
            watchText = getString(R.string.segmentationuilib_watch)
            // Matches the countdown's starting value until its first tick arrives.
            binding.watch.text = "$watchText (5)"
            binding.proText.text = "${getText(R.string.app_name)} PRO"

            try {
                // getApplicationIcon throws when the package is not found, and the catch leaves
                // the image as the layout set it.
                binding.ivMain.setImageDrawable(packageManager?.getApplicationIcon(packageName))
            } catch (e: Exception) {
            }
        }

        binding.back.setOnClickListener {
            // Each handler cancels the timer first, so onFinish cannot also fire and start the ad
            // after the user has chosen.
            countDownTimer?.cancel()
            EventLogger.log(
                Event.Builder().putParam("location", moduleName)
                    .putParam("action", "back").build("rewarded_dialog_action")
            )
            dismissAllowingStateLoss()
        }

        binding.watch.setOnClickListener {
            countDownTimer?.cancel()
            EventLogger.log(
                Event.Builder().putParam("location", moduleName)
                    .putParam("action", "watch").build("rewarded_dialog_action")
            )
            dismissAllowingStateLoss()
            notifyWatchClicked()
        }

        binding.proLayout.setOnClickListener {
            countDownTimer?.cancel()
            EventLogger.log(
                Event.Builder().putParam("location", moduleName)
                    .putParam("action", "pro").build("rewarded_dialog_action")
            )
            dismissAllowingStateLoss()
            notifyProClicked()
        }

        // Counts down on the watch button and starts the ad automatically when it runs out.
        countDownTimer = object : CountDownTimer(5000L, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 3400 ms left gives 3 + 1 = 4, so the label counts
                // down to 1.
                binding.watch.text = "$watchText (${millisUntilFinished / 1000 + 1})"
            }

            // The action is logged as oto_watch so an automatic start can be told apart from a
            // watch press, and is then handled like one.
            override fun onFinish() {
                EventLogger.log(
                    Event.Builder().putParam("location", moduleName)
                        .putParam("action", "oto_watch").build("rewarded_dialog_action")
                )
                dismissAllowingStateLoss()
                notifyWatchClicked()
            }
        }
        countDownTimer?.start()
    }
}
