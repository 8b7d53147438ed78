/*
 * Shows the basic two-button dialog as a centred dialog without a title bar. onCreate reads the
 * config from the arguments under the same key the bottom-sheet variant uses. It applies
 * cancelability and finds the listener, checking the parent fragment first and then the activity.
 * Because the listener is looked up again on each creation, it is found again after the fragment
 * is recreated.
 */
package com.elvalia.dialogslib.basic

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import basicdialog.BasicActionDialogFragmentListener
import basicdialog.BasicActionDialogViewState
import basicdialog.cancelableOf
import com.elvalia.dialogslib.databinding.DialogBasicActionBinding
import bindingdelegate.BindingFactory
import com.elvalia.dialogslib.R

class BasicActionDialogFragment : DialogFragment() {

    private val binding: DialogBasicActionBinding by BindingFactory.create(R.layout.dialog_basic_action)
    private var listener: BasicActionDialogFragmentListener? = null
    private var config: BasicActionDialogConfig? = null

    companion object

    private fun onPrimaryButtonClick(view: View) {
        listener?.onFirstButtonClick()

        // With a null config this is false, so the dialog stays open after the callback.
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
        config = arguments?.getParcelable("KEY_BUNDLE_BASIC_CONFIG")
        // Cancelability changes only when a config is present; otherwise the DialogFragment
        // default is kept.
        config?.let { isCancelable = cancelableOf(it) }
        // If neither the parent fragment nor the activity implements the interface, the listener
        // stays null and clicks only dismiss according to the config.
        listener = (parentFragment as? BasicActionDialogFragmentListener)
            ?: (activity as? BasicActionDialogFragmentListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window feature must be requested before content is set, and the fragment sets the
        // dialog's view only after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.primaryButton.setOnClickListener { onPrimaryButtonClick(it) }
        binding.secondaryButton.setOnClickListener { onSecondaryButtonClick(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view state is built here because config was already read in onCreate;
        // executePendingBindings applies it at once.
        binding.setViewState(BasicActionDialogViewState(config))
        binding.executePendingBindings()
    }

    /**
     * An IllegalStateException from super.show, for example after the state is saved, is swallowed
     * and the dialog is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // IllegalStateException is ignored.
        }
    }
}
