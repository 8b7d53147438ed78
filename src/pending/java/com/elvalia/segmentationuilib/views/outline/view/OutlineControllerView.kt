package com.elvalia.segmentationuilib.views.outline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import com.elvalia.segmentationuilib.views.outline.data.OutlineViewType
import segmentation.ui.lib.R
import segmentation.ui.lib.feature.outline.data.OutlineEmptyData
import segmentation.ui.lib.feature.outline.data.OutlineViewData
import segmentation.ui.lib.databinding.ViewOutlineControllerBinding
import segmentation.ui.lib.databinding.ViewOutlineEditButtonsBinding
import segmentation.ui.lib.databinding.ViewOutlineMainButtonsBinding

/**
 * Hosts the outline main view and the edit view, and forwards their events to the listeners.
 * mainFrame and editFrame hold the button rows for each mode and are swapped in and out of
 * contentFrame.
 */
class OutlineControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    //outline view type change listener
    var currentOutlineViewTypeChangeListener: ((OutlineViewType) -> Unit)? = null

    //outline new path request listener
    var newPathRequestListener: (() -> Unit)? = null

    //outline view data change listener
    var outlineViewDataChangedListener: ((OutlineViewData) -> Unit)? = null

    //on cancel clicked listener
    var onCancelClickedListener: (() -> Unit)? = null

    //on apply clicked listener
    var onApplyClickedListener: (() -> Unit)? = null

    //data binding
    private val binding: ViewOutlineControllerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_outline_controller,
        this,
        true
    )

    /**
     * The button rows are inflated into these frames once. Only their membership in contentFrame
     * changes between modes.
     */
    private val contentFrame = FrameLayout(context)
    private val mainFrame = FrameLayout(context)
    private val editFrame = FrameLayout(context)

    /**
     * Adding a new outline first requests a new path from the listener, then switches to the edit
     * view.
     */
    init {

        //attach the button row container
        addView(contentFrame)

        //add click listener for add button
        binding.outlineMainView.findViewById<FrameLayout>(R.id.holderAddOutline).setOnClickListener {

            //notify new path request
            newPathRequestListener?.invoke()

            //enter edit view
            toggleMainEdit()
        }

        //add on item deleted listener
        binding.outlineMainView.onItemDeletedListener = { pathId ->

            //notify outline data change listener that we have deleted item
            outlineViewDataChangedListener?.invoke(
                OutlineViewData(
                    pathId,
                    OutlineDataChangeType.DELETE,
                    OutlineEmptyData.EMPTY
                )
            )
        }

        //setup edit screen data change listener
        binding.outlineEditView.findViewById<OutlineDrawControllerView>(R.id.outlineDrawControllerView).outlineViewDataChangedListener = {

            //notify current data changes
            outlineViewDataChangedListener?.invoke(it)
        }

        //setup buttons
        setupMainButtons()
        // Both button rows are inflated here once. Calling a setup method again would inflate a
        // second row into the same frame.
        setupEditButtons()
    }

    /**
     * In edit mode, cancel discards the path being edited. The view returns to main and a DELETE
     * is sent with the edit view's id. Otherwise the whole controller is hidden and the cancel
     * listener runs.
     */
    fun handleCancelOrDelete(needToShowToastForNoDrawing: Boolean = true) {
        //handle cancel or delete according to current view
        if (binding.outlineEditView.isSlidedIn()) {

            //leave edit view
            leaveEditOrHide()

            //notify that the edited item is deleted
            outlineViewDataChangedListener?.invoke(
                OutlineViewData(
                    binding.outlineEditView.getUniqueId(),
                    OutlineDataChangeType.DELETE,
                    OutlineEmptyData.EMPTY
                )
            )
        } else {

            //hide view with toast if needed
            leaveEditOrHide(needToShowToastForNoDrawing)

            //notify click listener
            onCancelClickedListener?.invoke()
        }
    }

    fun setupEditButtons() {

        //binding
        val binding = ViewOutlineEditButtonsBinding.inflate(LayoutInflater.from(context), editFrame, true)

        //on close clicked
        binding.buttonCancel.setOnClickListener {
            // Cancel in edit mode deletes the path being edited.
            handleCancelOrDelete()
        }

        //on done clicked
        binding.buttonDone.setOnClickListener {
            // Done keeps the edited path and returns to main, with no extra notification.
            leaveEditOrHide()
        }
    }

    fun setupMainButtons() {

        //binding
        val binding = ViewOutlineMainButtonsBinding.inflate(LayoutInflater.from(context), mainFrame, true)

        //on close clicked
        binding.buttonCancel.setOnClickListener {
            // Cancel from the main page hides the controller and calls onCancelClickedListener.
            handleCancelOrDelete()
        }

        //on apply clicked
        binding.buttonApply.setOnClickListener {

            //leave edit view
            leaveEditOrHide()

            //notify apply click listener if needed
            onApplyClickedListener?.invoke()
        }
    }

    /**
     * If the main view is not shown, it is opened and mainFrame is added without clearing
     * contentFrame first. Otherwise the controller goes from main to edit. The type listener is
     * told before the views slide.
     */
    fun toggleMainEdit() {
        //show or hide main page
        if (!binding.outlineMainView.isSlidedIn()) {

            //slide in main view
            binding.outlineMainView.slideIn()

            //outline view type has changed
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.MAIN)

            //add main page view
            contentFrame.addView(mainFrame)
        } else {

            //outline view type has changed
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.EDIT)

            //enter edit view
            binding.outlineMainView.slideOut()
            // The main and edit views swap here, so only one of them is slid in.
            binding.outlineEditView.slideIn()

            //enter edit data
            contentFrame.removeAllViews()
            contentFrame.addView(editFrame)
        }
    }

    /**
     * From edit, this goes back to main. From main, it hides everything and reports NONE, and the
     * toast flag is passed on to the main view's slideOut.
     */
    fun leaveEditOrHide(needToShowToastForNoDrawing: Boolean = true) {
        //leave edit or hide
        if (binding.outlineEditView.isSlidedIn()) {

            //outline view type has changed
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.MAIN)

            //back to main
            binding.outlineEditView.slideOut()
            binding.outlineMainView.slideIn()

            //enter main data
            contentFrame.removeAllViews()
            contentFrame.addView(mainFrame)
        } else {

            //outline view type has changed
            currentOutlineViewTypeChangeListener?.invoke(OutlineViewType.NONE)

            //hide
            binding.outlineMainView.slideOut(needToShowToastForNoDrawing)
            // Leaves contentFrame empty, which lets toggleMainEdit add mainFrame again later.
            contentFrame.removeAllViews()
        }
    }

    fun setOutlineViewDataList(outlineViewDataList: List<OutlineViewData>) {
        // The list is passed straight to the main view.
        binding.outlineMainView.setOutlineDrawData(outlineViewDataList)
    }

    /**
     * Sets the id that is attached to every later data change from the edit tools.
     */
    fun setUniqueId(uniqueId: String) {
        binding.outlineEditView.findViewById<OutlineDrawControllerView>(
            R.id.outlineDrawControllerView
        ).uniqueId = uniqueId
    }
}
