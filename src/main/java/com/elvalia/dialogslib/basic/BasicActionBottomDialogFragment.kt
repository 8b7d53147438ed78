/*
 * Shows the basic two-button dialog as a bottom sheet. newInstance stores the config in the
 * arguments and sets cancelability. onCreate reads the config back, onCreateView wires both
 * buttons, and onViewCreated binds a view state built from the config. Callbacks reach only a
 * listener passed to setListener, so without one a click can at most dismiss the sheet.
 */
package com.elvalia.dialogslib.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import basicdialog.BasicActionDialogFragmentListener
import basicdialog.BasicActionDialogViewState
import basicdialog.cancelableOf
import com.elvalia.dialogslib.databinding.DialogBasicActionBottomBinding
import bindingdelegate.BindingFactory
import com.elvalia.dialogslib.R

class BasicActionBottomDialogFragment : BottomSheetDialogFragment() {
    private val binding: DialogBasicActionBottomBinding by BindingFactory.create(R.layout.dialog_basic_action_bottom)
    private var listener: BasicActionDialogFragmentListener? = null
    /**
     * Null until onCreate reads the arguments; while it is null the dismissOnAction checks fail,
     * so a button click never dismisses.
     */
    private var config: BasicActionDialogConfig? = null

    companion object {

        fun newInstance(config: BasicActionDialogConfig): BasicActionBottomDialogFragment {
            return BasicActionBottomDialogFragment().apply {
                // Cancelability is applied here at construction time, not in onCreate as the
                // centered variant does.
                isCancelable = cancelableOf(config)
                arguments = Bundle().apply {
                    // onCreate reads the config back under this key, so the two must match.
                    putParcelable("KEY_BUNDLE_BASIC_CONFIG", config)
                }
            }
        }
    }

    /**
     * The listener is called before dismissing, so the callback runs while the fragment is still
     * attached.
     */
    private fun onPrimaryButtonClick(view: View) {
        listener?.onFirstButtonClick()

        if (config?.dismissOnAction == true) {
            dismissAllowingStateLoss()
        }
    }

    private fun onSecondaryButtonClick(view: View) {
        listener?.onSecondButtonClick()

        if (config?.dismissOnAction == true) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
        config = arguments?.getParcelable("KEY_BUNDLE_BASIC_CONFIG")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.primaryButton.setOnClickListener {
            onPrimaryButtonClick(it)
        }

        binding.secondaryButton.setOnClickListener {
            onSecondaryButtonClick(it)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view state is built here because config is loaded by now; executePendingBindings
        // applies it at once instead of on the next frame.
        binding.setViewState(BasicActionDialogViewState(config))
        binding.executePendingBindings()
    }

    /**
     * An IllegalStateException from super.show, for example when the manager's state is already
     * saved, is swallowed and the sheet is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // IllegalStateException is ignored.
        }
    }

    fun setListener(basicActionDialogFragmentListener: BasicActionDialogFragmentListener) {
        listener = basicActionDialogFragmentListener
    }
}
