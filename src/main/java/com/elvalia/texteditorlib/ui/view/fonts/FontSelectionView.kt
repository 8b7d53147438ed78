package com.elvalia.texteditorlib.ui.view.fonts

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import app.ext.inflateBindingAttached
import com.elvalia.texteditorlib.R.layout as LayoutIds
import app.binding.FontStoreBaseBinding
import bv.SlideUpdateListener

/**
 * Font selection view.
 */
class FontSelectionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Font selected listener.
     */
    private var fontSelectedListener: ((FontItemViewState) -> Unit)? = null

    /**
     * Font market selected listener.
     */
    private var fontMarketSelectedListener: (() -> Unit)? = null

    /**
     * Font selection view height.
     */
    internal var viewHeight = 0f

    /**
     * Font selection view hidden position y.
     */
    internal var hiddenTranslationY = 0f

    /**
     * Font selection view data binding.
     */
    private val binding: FontStoreBaseBinding =
        this.inflateBindingAttached(LayoutIds.view_font_selection_view)

    /**
     * Font view items.
     */
    private val items = ArrayList<FontItemViewState>()

    /**
     * Font list adapter.
     */
    private val adapter: FontItemAdapter = FontItemAdapter()

    /**
     * Font slide state.
     */
    var slideState = ViewSlideState.SLIDED_OUT

    /**
     * Font view slide animator.
     */
    private val animator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener(SlideUpdateListener(this@FontSelectionView, 0))
    }

    /**
     * Slide in view animation to show font selection view.
     */
    fun slideIn() {
        // A zero height means onSizeChanged has not run yet, so there is no hidden offset to
        // animate from and the call is ignored rather than queued.
        if (viewHeight == 0f) {
            return
        }
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            // Starts from the stored hidden offset and ends at zero, which places the view at its
            // laid-out position.
            animator.setFloatValues(hiddenTranslationY, 0f)
            animator.start()
        }
    }

    /**
     * Slide out view animation to hide font selection view.
     */
    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true
            // Starts from hiddenTranslationY, not from the current translationY, so the slide-out
            // path depends on that stored value.
            animator.setFloatValues(hiddenTranslationY, viewHeight)
            animator.start()
        }
    }

    /**
     * On size changed to adjust view height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Keeps the latest measured height, which is also the slide-out target, because
        // translating down by the full height hides the view.
        viewHeight = h.toFloat()

        // While hidden, a new height resets both the offset and the stored start so the view stays
        // fully out of sight. For example, growing from 300 to 400 pixels moves it to a
        // translationY of 400.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            hiddenTranslationY = viewHeight
        }
    }

    /**
     * Sets font market selected listener.
     */
    fun setFontMarketSelectedListener(fontMarketClickListener: () -> Unit) {
        this.fontMarketSelectedListener = fontMarketClickListener
    }

    /**
     * Sets font list selected listener.
     */
    fun setFontSelectedListener(itemSelectedListener: (FontItemViewState) -> Unit) {
        this.fontSelectedListener = itemSelectedListener
    }

    init {
        binding.fontsList.adapter = adapter

        // The items list is always empty here, so the adapter starts with no fonts.
        adapter.setItems(items)

        // Clicks are forwarded through the field, so a listener set later is still used, and a
        // click before any listener is set is dropped.
        adapter.setItemSelectedListener { item ->
            fontSelectedListener?.invoke(item)
        }

        binding.fontStoreIcon.setOnClickListener {
            fontMarketSelectedListener?.invoke()
        }
    }

    /**
     * Shows the font list (the fonts view model's items).
     */
    fun setItems(fontItems: List<FontItemViewState>) {
        items.clear()
        items.addAll(fontItems)
        adapter.setItems(items)
    }
}
