/*
 * Shows a text input panel that edits an AddTextData value and reports it back through callbacks.
 * The view starts hidden. show() loads data, or an empty one, then focuses the field and raises
 * the keyboard, while hide() resets the data to empty and dismisses the keyboard. Every edit is
 * copied into the binding's view model, so the apply button hands the latest text, together with
 * the loaded id, to the apply callback.
 */
package com.elvalia.texteditorlib.ui.view.addtext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.EditTextBaseBinding
import model.AddTextData
import res.LayoutIds

class AddTextControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child; it is
     * public, so other code can reach the bound views.
     */
    val binding = DataBindingUtil.inflate<EditTextBaseBinding>(
        LayoutInflater.from(context), LayoutIds.view_add_text_controller, this, true
    )

    /**
     * Set through setOnApplyListener; while null, apply taps do nothing.
     */
    private var onApplyClicked: ((AddTextData) -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null

    init {
        // Hiding here also installs an empty AddTextData, so a view model exists before the first
        // show().
        hide()

        binding.textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Copies the data class with the new text and keeps addTextDataId; if no view
                // model is set, the result stays null.
                binding.setViewModel(binding.viewModel?.copy(text = editable.toString()))
                binding.executePendingBindings()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }
        })

        // Does nothing when the view model is null; otherwise passes the current model, which
        // already holds the typed text, to the apply callback.
        binding.applyButton.setOnClickListener {
            val addTextData = binding.viewModel
            addTextData?.let {
                onApplyClicked?.invoke(addTextData)
            }
        }

        binding.actionBarLayout.setOnClickListener {

        }

        binding.cancelButton.setOnClickListener {
            onCancelClicked?.invoke()
        }
    }

    fun hide() {
        visibility = View.GONE

        val addTextData = AddTextData(
            addTextDataId = null,
            text = null
        )

        // Drops the previous id and text; executePendingBindings then applies the new model at
        // once instead of on the next frame.
        binding.setViewModel(addTextData)
        binding.executePendingBindings()

        binding.textInput.clearFocus()
        binding.textInput.clearFocus()

        // The keyboard is dismissed through the field's window token; if the service lookup
        // returns null, this step is skipped.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(binding.textInput.windowToken, 0)
    }

    fun show(addTextData: AddTextData?) {
        visibility = View.VISIBLE

        // A null argument opens the panel empty, in the same state hide() leaves it.
        binding.setViewModel(addTextData ?: AddTextData(
            addTextDataId = null, text = null
        ))

        binding.executePendingBindings()

        binding.textInput.isEnabled = true

        // The keyboard is requested only when the field actually took focus.
        val focusable = binding.textInput.requestFocus()
        if (focusable) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(binding.textInput, InputMethodManager.SHOW_IMPLICIT)
        }

        // Moves the cursor after the last character, for example to index 5 for a five-letter
        // text, so typing appends.
        val text = binding.textInput.text
        text?.let { binding.textInput.setSelection(text.length) }
    }

    fun setOnApplyListener(onApplyClicked: (AddTextData) -> Unit) {
        this.onApplyClicked = onApplyClicked
    }

    fun setOnCancelListener(onCancelClicked: () -> Unit) {
        this.onCancelClicked = onCancelClicked
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
