/*
 * Shows an update-app bottom sheet whose content comes from an UpdateAppDialogConfig. onCreate
 * takes the config from the arguments and falls back to a nice-to-update config with all resource
 * IDs 0. onViewCreated wraps the config in an UpdateAppState that the layout binds. Both buttons
 * simply dismiss the sheet.
 */
package com.elvalia.dialogslib.updateapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dialogslib.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.databinding.DialogUpdateAppBinding
import bindingdelegate.BindingFactory
import viewstate.UpdateAppState

class UpdateAppDialogFragment : BottomSheetDialogFragment() {

    private val binding by BindingFactory.create<DialogUpdateAppBinding>(R.layout.dialog_update_app)

    /**
     * Placeholder until onCreate runs; onCreate always reassigns it, so any value set before
     * creation is replaced by the arguments or the default.
     */
    var config = UpdateAppDialogConfig(
        updateType = UpdateType.NICE_TO_UPDATE,
        appIconRes = 0,
        appNameRes = 0,
        descriptionRes = 0
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
        // Without the argument key, the sheet binds resource IDs of 0, which name no real
        // resource.
        config = arguments?.getParcelable<UpdateAppDialogConfig>("KEY_BUNDLE_UPDATE_CONFIG") ?: UpdateAppDialogConfig(
            updateType = UpdateType.NICE_TO_UPDATE,
            appIconRes = 0,
            appNameRes = 0,
            descriptionRes = 0
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.dismissButton.setOnClickListener(::onDismissClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreate, so the state holds the config read from the arguments;
        // executePendingBindings applies it now rather than on the next frame.
        binding.state = UpdateAppState(config)
        binding.executePendingBindings()
    }

    /**
     * Dismiss and cancel do the same thing: both close the sheet, allowing state loss.
     */
    private fun onDismissClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    companion object {

    }
}
