/*
 * Shows a bottom sheet with two buttons, and each button just dismisses the sheet allowing state
 * loss. It applies the shared bottom dialog theme in onCreate and wires both buttons in
 * onCreateView.
 */
package com.elvalia.dialogslib.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import resids.LayoutIds
import resids.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.databinding.DialogProBinding
import bindingdelegate.BindingFactory

class ProBottomDialog : BottomSheetDialogFragment() {

    private val binding by BindingFactory.create<DialogProBinding>(LayoutIds.dialog_pro)

    /**
     * Both handlers dismiss without notifying anyone, so which button was tapped is not passed
     * back to any caller.
     */
    private fun View.onFirstButtonClick() {
        dismissAllowingStateLoss()
    }

    private fun View.onSecondButtonClick() {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, StyleIds.LyrebirdBottomDialogTheme)
        // The config is read but not used
        arguments?.getSerializable("KEY_BUNDLE_PRO_CONFIG")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.buttonFirst.setOnClickListener { it.onFirstButtonClick() }
        binding.buttonSecond.setOnClickListener { it.onSecondButtonClick() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
    }

}
