/*
 * Inflates the background selection layout through data binding and hosts a RecyclerView backed by
 * a BackgroundSelectionAdapter. Adapter clicks go out to every registered item listener, and a
 * click on the image view reports true through onColorViewClicked. While the slide state is slid
 * out, the view shifts down by its own measured height. A 200 ms ValueAnimator sends its updates
 * to SelectionAnimationListener.
 */
package com.elvalia.imagedriplib.view.background.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import backgroundselection.BackgroundItemViewState
import app.background4.BackgroundSelectionAdapter
import app.background4.SelectionAnimationListener
import app.drip.binding.ListItemBinding
import com.elvalia.imagedriplib.ColorRes
import com.elvalia.imagedriplib.LayoutRes
import com.elvalia.imagedriplib.ViewSlideState

class ImageBackgroundSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultValue
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val defaultValue = 0
    }

    private val binding: ListItemBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.drip_layout_background_selection, this, true)

    private val itemClickListeners = ArrayList<(Int, BackgroundItemViewState) -> Unit>()

    var onColorViewClicked: ((Boolean) -> Unit)? = null

    /**
     * The default configuration keeps every size from BackgroundItemViewConfiguration but draws
     * the selection stroke in the color_stroke resource color.
     */
    private val adapter =
        BackgroundSelectionAdapter(
            BackgroundItemViewConfiguration(
                backgroundSelectionMode = BackgroundSelection.Selected(
                    color = ContextCompat.getColor(context, ColorRes.color_stroke)
                )
            )
        )

    internal var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT
    private var slidedOutTranslationY = 0f

    private var height = 0f

    private val animator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener(SelectionAnimationListener(this@ImageBackgroundSelectionView))
    }


    fun getSelectedItemViewState() = binding.item


    init {
        binding.recyclerView.apply {
            adapter = this@ImageBackgroundSelectionView.adapter
            // Each click is passed to every listener in itemClickListeners, in the order they were
            // added.
            this@ImageBackgroundSelectionView.adapter.onItemClick =
                { position, singleItem ->
                    itemClickListeners.forEach { it.invoke(position, singleItem) }
                }

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The list's own size does not depend on its adapter contents, so item changes skip a
            // full relayout.
            setHasFixedSize(true)
        }

        binding.imageView.setOnClickListener {
            onColorViewClicked?.invoke(true)
        }

    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        height = h.toFloat()

        // Only a slid-out view is repositioned: with h = 300 it moves down 300 px, fully below its
        // laid-out area, and that offset is stored.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = height
            slidedOutTranslationY = height
        }
    }


    fun setItemViewConfiguration(backgroundItemViewConfiguration: BackgroundItemViewConfiguration) {
        // notifyDataSetChanged rebinds every item, so the new configuration reaches all rows that
        // are already bound.
        adapter.viewConfiguration = backgroundItemViewConfiguration
        adapter.notifyDataSetChanged()
    }
}
