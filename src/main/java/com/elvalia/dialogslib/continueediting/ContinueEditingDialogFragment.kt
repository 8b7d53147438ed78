/*
 * Shows a bottom sheet offering further edit tools plus Keep and Discard buttons. newInstance
 * stores the chosen actions by enum name in the arguments. onViewCreated reads them back, maps
 * them to rows, fills the endless adapter and starts the auto scroller, which onDestroy stops.
 * Each choice is tracked, passed to the listener set through setContinueEditingListener, and
 * dismisses the sheet with dismissAllowingStateLoss.
 */
package com.elvalia.dialogslib.continueediting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindingdelegate.BindingFactory
import bindings.DialogContinueEditingBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import resids.LayoutIds
import resids.StyleIds

class ContinueEditingDialogFragment : BottomSheetDialogFragment() {

    companion object {

        private const val KEY_BUNDLE_ACTION_ARRAY = "KEY_BUNDLE_ACTION_ARRAY"

        /**
         * In no file; written from the tool activities' calls: the offered tools go in by name,
         * as readActions reads them.
         */
        fun newInstance(editActions: List<EditAction>) = ContinueEditingDialogFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList(KEY_BUNDLE_ACTION_ARRAY, ArrayList(editActions.map { it.name }))
            }
        }
    }

    private var continueEditingListener: ContinueEditingListener? = null

    fun setContinueEditingListener(listener: ContinueEditingListener?) {
        continueEditingListener = listener
    }

    private val binding by BindingFactory.create<DialogContinueEditingBinding>(LayoutIds.dialog_continue_editing)
    private val adapter = ActionItemAdapter()
    private val autoScroller: AutoScroller = AutoScroller()

    private fun readActions(args: Bundle?): List<EditAction> {
        return arrayListOf<EditAction>().apply {
            // Missing arguments or a missing key give an empty list, and the adapter then shows no
            // rows.
            args?.getStringArrayList(KEY_BUNDLE_ACTION_ARRAY)?.let {
                for (action in it) {
                    // valueOf throws on a name that is not an EditAction constant; names written
                    // by newInstance come from name, so they round-trip.
                    add(EditAction.valueOf(action))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, StyleIds.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the adapter is attached at the end of this method, so the holders it creates
        // receive this handler.
        adapter.setOnItemClick {
            ContinueEditingTracker.trackAction(it.editAction)
            continueEditingListener?.onEditActionSelected(it.editAction)
            resetSelection()
            dismissAllowingStateLoss()
        }

        binding.buttonDiscard.setOnClickListener {
            ContinueEditingTracker.trackDiscard()
            continueEditingListener?.onReturnSelected()
            dismissAllowingStateLoss()
        }

        binding.buttonKeep.setOnClickListener {
            ContinueEditingTracker.trackKeep()
            continueEditingListener?.onSaveSelected()
            dismissAllowingStateLoss()
        }


        binding.recyclerViewActions.adapter = adapter
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending ticks so the handler stops scrolling once the fragment is destroyed.
        autoScroller.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has attached the adapter, so the rows are supplied before
        // scrolling starts.
        adapter.submitItems(ActionItemMapper.toViewStates(readActions(arguments)))

        autoScroller.attach(binding.recyclerViewActions)
        autoScroller.start()
    }

    private fun resetSelection() {
    }
}
