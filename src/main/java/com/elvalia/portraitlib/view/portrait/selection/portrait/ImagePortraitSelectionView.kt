/*
 * A bottom panel that lists portrait items in a RecyclerView and slides vertically in and out of
 * view. setViewState fills the adapter, setSelectedItem redraws the old and new highlighted rows,
 * and adapter clicks fan out to every listener added with setItemSelectedListener. Sliding needs a
 * measured height: onSizeChanged records viewHeight and, while slid out, moves the view down by
 * its full height, which gives slideIn and slideOut a range to animate over. slideState,
 * slideOffset and viewHeight are shared by these methods.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.DrawerViewUpdateListener
import com.elvalia.portraitlib.ColorRes
import com.elvalia.portraitlib.LayoutRes
import com.elvalia.portraitlib.ViewSlideState
import androidx.core.content.ContextCompat as ColorCompat
import app.databinding.PortraitRecyclerBinding
import portraitlist.PortraitItemAdapter
import portraititem.PortraitItemViewState
import selectionevent.SelectedPortraitItemChangedEvent
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewState

class ImagePortraitSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Zero until the first onSizeChanged; while it is zero, both slide methods return without
     * changing slideState.
     */
    internal var viewHeight: Float = 0f
    /**
     * Start point of the next slide animation; onSizeChanged sets it to viewHeight while slid out,
     * e.g. 300 for a 300 px tall view.
     */
    internal var slideOffset: Float = 0f

    private val binding =
        DataBindingUtil.inflate<PortraitRecyclerBinding>(LayoutInflater.from(context), LayoutRes.layout_portrait_selection, this, true, null)

    private val itemClickListeners =
        arrayListOf<(Int, PortraitItemViewState) -> Unit>()

    internal var slideState = ViewSlideState.SLIDED_OUT

    /**
     * One animator serves both directions: slideIn and slideOut set its range before each start,
     * and every frame goes to a DrawerViewUpdateListener built with this view.
     */
    private val slideAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener(DrawerViewUpdateListener(this@ImagePortraitSelectionView, 3))
    }

    /**
     * Starts in stroke selection mode with the color_stroke color; setItemViewConfiguration later
     * replaces the whole configuration and redraws every row.
     */
    private val adapter = PortraitItemAdapter(
        PortraitItemViewConfiguration(
            portraitSelectionMode = PortraitSelectionMode.StrokeSelectionMode(
                ColorCompat.getColor(context, ColorRes.color_stroke)
            )
        )
    )

    init {
        binding.recyclerView.adapter = adapter

        // Listeners run in the order they were added; nothing in this class removes them.
        adapter.itemClickListener = { position: Int, item: PortraitItemViewState ->
            itemClickListeners.forEach { itemClickListener ->
                itemClickListener.invoke(position, item)
            }
        }

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Returns the event last passed to setSelectedItem, read back from the binding, or null if
     * none has been set yet.
     */
    fun getSelectedItemViewState(): SelectedPortraitItemChangedEvent? {
        return binding.items
    }

    /**
     * Shows the list; a changed position of -1 means the whole list changed, otherwise only that
     * row is redrawn.
     */
    fun setViewState(viewState: ImagePortraitViewState) {
        adapter.items.clear()
        adapter.items.addAll(viewState.viewStateListPortrait)
        if (viewState.changedPosition == -1) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(viewState.changedPosition)
        }
    }

    /**
     * Moves the highlight: the old and the new selected rows are redrawn (-1: no such row).
     */
    fun setSelectedItem(selectedItemChangedEvent: SelectedPortraitItemChangedEvent) {
        // Example: previousSelected 2 and lastSelected 5 rebind only rows 2 and 5, leaving every
        // other row untouched.
        binding.setItems(selectedItemChangedEvent)
        if (selectedItemChangedEvent.previousSelected != -1) {
            adapter.notifyItemChanged(selectedItemChangedEvent.previousSelected)
        }
        if (selectedItemChangedEvent.lastSelected != -1) {
            adapter.notifyItemChanged(selectedItemChangedEvent.lastSelected)
        }
    }

    fun setItemSelectedListener(itemSelectedListener: (Int, PortraitItemViewState) -> Unit) {
        itemClickListeners.add(itemSelectedListener)
    }

    fun slideIn() {
        if (viewHeight == 0f) {
            return
        }

        // Only a slid-out panel starts sliding, so repeated calls do not restart the animation; it
        // runs from the current slideOffset to 0.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            slideAnimator.setFloatValues(slideOffset, 0f)
            slideAnimator.start()
        }
    }

    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }

        // Mirrors slideIn: it runs from the current slideOffset to viewHeight, e.g. 0 to 300, and
        // does nothing when the panel is already slid out.
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true

            slideAnimator.setFloatValues(
                slideOffset,
                viewHeight
            )
            slideAnimator.start()
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewHeight = height.toFloat()

        // A slid-in panel keeps its position on resize; only a hidden one is moved to the new
        // height.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            slideOffset = viewHeight
        }
    }

    fun setItemViewConfiguration(portraitItemViewConfiguration: PortraitItemViewConfiguration) {
        adapter.portraitItemViewConfiguration = portraitItemViewConfiguration
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
