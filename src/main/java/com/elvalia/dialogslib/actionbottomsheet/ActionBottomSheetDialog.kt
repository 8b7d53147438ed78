/*
 * newInstance stores the data in the arguments and onViewCreated reads it back, so a sheet created
 * any other way fails there. The primary button dismisses the sheet and then posts PrimaryBtnClick
 * to the parent fragment manager, using the request key both as the result key and as the bundle
 * key; observeActionBottomSheetAction reads it back with that same key. The close button only
 * dismisses, so no result is sent. The behaviour callback turns a collapse into hiding.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.dialog.BottomSheetLayoutListener
import app.dialog.BottomSheetShowListener
import app.dialog.SecondaryClickListener
import com.elvalia.collage_frame.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that asks one question with two buttons; the answer goes to the parent fragment
 * manager as an [ActionBottomSheetResult] under the data's request key.
 */
class ActionBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws, as it is lateinit.
     */
    lateinit var binding2: ActionBottomSheetBinding

    /**
     * While it is null the collapse callback changes nothing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    // A collapsed sheet is hidden instead of staying at peek height.
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = BottomSheetLayoutListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment adds the returned root view itself.
        binding2 = ActionBottomSheetBinding(inflater.inflate(R.layout.dialog_action_bottom_sheet, container, false))
        return binding2.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = requireArguments().getParcelable<ActionBottomSheetData>(KEY_DATA)!!
        binding2.titleText.setText(data.titleRes)
        if (data.subtitleRes != 0) {
            binding2.subtitleText.setText(data.subtitleRes)
        } else {
            binding2.subtitleText.visibility = View.GONE
        }
        binding2.primaryButton.setText(data.primaryButtonRes)
        binding2.secondaryButton.setText(data.secondaryButtonRes)
        binding2.closeButton.visibility = if (data.isCloseButtonVisible) View.VISIBLE else View.GONE

        binding2.primaryButton.setOnClickListener {
            // The parent manager holds the result until a listener for the key is started, so
            // dismissing first does not lose it.
            dismissAllowingStateLoss()
            parentFragmentManager.setFragmentResult(
                data.requestKey,
                bundleOf(data.requestKey to ActionBottomSheetResult.PrimaryBtnClick)
            )
        }
        binding2.secondaryButton.setOnClickListener(SecondaryClickListener(this, data))
        binding2.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        dialog?.setOnShowListener(BottomSheetShowListener(this))
    }

    companion object {
        private const val KEY_DATA = "KEY_ACTION_BOTTOM_SHEET_DATA"

        /**
         * The only way the data reaches the sheet; fragment arguments survive the sheet being
         * recreated.
         */
        fun newInstance(data: ActionBottomSheetData): ActionBottomSheetDialog {
            return ActionBottomSheetDialog().apply {
                arguments = bundleOf(KEY_DATA to data)
            }
        }

        /**
         * Calls onResult with the button pressed on the sheet shown with requestKey, while owner
         * is started.
         */
        fun observeActionBottomSheetAction(
            requestKey: String,
            fragmentManager: FragmentManager,
            owner: LifecycleOwner,
            onResult: (ActionBottomSheetResult) -> Unit
        ) {
            // The bundle is read with the request key, matching how the primary button writes it,
            // and any other value is ignored; a new listener for the same key replaces the old
            // one.
            fragmentManager.setFragmentResultListener(requestKey, owner) { key, bundle ->
                bundle.getParcelable<ActionBottomSheetResult>(key)?.let(onResult)
            }
        }
    }
}

/**
 * The views of dialog_action_bottom_sheet.
 */
class ActionBottomSheetBinding(val rootLayout: View) {
    /**
     * Each view is looked up once, when the binding is built in onCreateView.
     */
    val titleText: TextView = rootLayout.findViewById(R.id.titleText)
    val subtitleText: TextView = rootLayout.findViewById(R.id.subtitleText)
    val primaryButton: Button = rootLayout.findViewById(R.id.primaryButton)
    val secondaryButton: Button = rootLayout.findViewById(R.id.secondaryButton)
    val closeButton: View = rootLayout.findViewById(R.id.closeButton)
}
