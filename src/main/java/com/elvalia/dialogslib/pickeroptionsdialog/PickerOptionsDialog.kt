/*
 * Shows a bottom sheet with two option buttons and reports the tapped one to a listener set by the
 * caller. A tap calls the listener's matching method, if a listener was set, and then dismisses
 * the sheet allowing state loss. Callers create it with newInstance, attach a listener with
 * setPickerOptionsDialogListener, then call show, which adds the fragment through its own
 * transaction instead of the base class's.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import resids.LayoutIds
import resids.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding3.PhotoPickerBindingBase
import listener.PickerOptionsDialogListener
import bindingdelegate.BindingFactory

class PickerOptionsDialog : BottomSheetDialogFragment() {

    private val binding by BindingFactory.create<PhotoPickerBindingBase>(LayoutIds.dialog_picker_options)

    /**
     * Stays null until setPickerOptionsDialogListener is called, and with no listener a tap only
     * dismisses the sheet.
     */
    private var pickerOptionsDialogListener: PickerOptionsDialogListener? = null

    private fun View.onFirstOptionClick() {
        pickerOptionsDialogListener?.onFirstOptionSelected()
        dismissAllowingStateLoss()
    }

    private fun View.onSecondOptionClick() {
        pickerOptionsDialogListener?.onSecondOptionSelected()
        dismissAllowingStateLoss()
    }

    fun setPickerOptionsDialogListener(pickerOptionsDialogListener: PickerOptionsDialogListener) {
        this.pickerOptionsDialogListener = pickerOptionsDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.buttonFirstOption.setOnClickListener { it.onFirstOptionClick() }
        binding.buttonSecondOption.setOnClickListener { it.onSecondOptionClick() }

        return binding.root
    }

    /**
     * Commits normally first. If that throws IllegalStateException, as it can after the host has
     * saved its state, it retries with commitAllowingStateLoss. If the retry also throws, the
     * dialog is not added and nothing is reported to the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
            }
        }
    }

    companion object {

        fun newInstance(): PickerOptionsDialog {
            return PickerOptionsDialog()
        }

    }

}
