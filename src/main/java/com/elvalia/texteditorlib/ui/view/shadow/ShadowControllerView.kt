/*
 * Hosts three shadow editors, for adjustment, position and color, under a tab row that shows one
 * at a time, inside a panel that slides vertically within its own frame. init adds the tabs, shows
 * the adjust content and then attaches a tab listener built with this view, while showTab toggles
 * which child is visible. Shadow data and change listeners pass straight through to the child
 * views held by the binding, so this class keeps no shadow state of its own. Sliding works only
 * after onSizeChanged has given the height and hidden offset.
 */
package com.elvalia.texteditorlib.ui.view.shadow

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bv.SlideUpdateListener
import app.texteditor.ui.ShadowTabSelectionListener as TabSelectedListener
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItem
import com.elvalia.texteditorlib.R.layout as LayoutIds
import com.elvalia.texteditorlib.R.string as StringIds
import app.binding.ShadowBaseBinding

/**
 * Shadow controller view with adjust, position and color tabs.
 */
class ShadowControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var viewHeight = 0f

    internal var hiddenTranslationY = 0f

    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /**
     * Inflated with attachToParent true, so the layout becomes this frame's child; it is declared
     * before init because property initializers and init blocks run in source order.
     */
    val binding: ShadowBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.view_shadow_controller,
        this,
        true
    )

    private val animator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener(SlideUpdateListener(this@ShadowControllerView, 0))
    }

    init {
        // Tabs are added in the order of the ShadowTabType indices 0, 1 and 2, with the first one
        // selected.
        binding.tabLayout.apply {
            addTab(newTab().apply {
                setText(StringIds.color_splash_coach_adjustment)
            }, true)
            addTab(newTab().apply {
                setText(StringIds.text_editor_lib_position)
            }, false)
            addTab(newTab().apply {
                setText(StringIds.segmentationlib_color)
            }, false)
        }

        // The tab listener is added only after the tabs, so the initial selection sends it no
        // event, and this call sets the matching content by hand.
        showTab(ShadowTabType.ADJUST)

        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
    }

    /**
     * Shows only the content view of the given tab.
     */
    fun showTab(shadowTabType: ShadowTabType) {
        with(binding) {
            // Each child is tested on its own, so for any of the three types exactly one is
            // VISIBLE and the others are GONE, which frees their layout space.
            adjustView.visibility = if (shadowTabType == ShadowTabType.ADJUST) {
                VISIBLE
            } else {
                GONE
            }

            positionView.visibility = if (shadowTabType == ShadowTabType.POSITION) {
                VISIBLE
            } else {
                GONE
            }

            colorSelectionView.visibility = if (shadowTabType == ShadowTabType.COLOR) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    /**
     * Slide in view animation to show shadow controller view.
     */
    fun slideIn() {
        // Height stays 0 until the first size change, so slides requested before layout are
        // ignored.
        if (viewHeight == 0f) {
            return
        }
        // Guarded by slideState, so a second slideIn while the panel is shown does nothing.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            animator.setFloatValues(hiddenTranslationY, 0f)
            animator.start()
        }
    }

    /**
     * Slide out view animation to hide shadow controller view.
     */
    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true
            animator.setFloatValues(hiddenTranslationY, viewHeight)
            animator.start()
        }
    }

    /**
     * On size changed to adjust view height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewHeight = h.toFloat()

        // When hidden, the panel is pushed down by its full height: 400 px gives translationY 400,
        // which slideIn animates to 0.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            hiddenTranslationY = viewHeight
        }
    }

    /**
     * Sets color selection listener.
     */
    fun setColorSelectionListener(colorSelectionListener: (ShadowColorItem) -> Unit) {
        binding.colorSelectionView.setColorSelectionListener(colorSelectionListener)
    }

    /**
     * Sets shadow adjust blur change listener.
     */
    fun setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        binding.adjustView.setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener)
    }

    /**
     * Sets shadow adjust opacity change listener.
     */
    fun setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        binding.adjustView.setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener)
    }

    /**
     * Sets shadow data on the tab views.
     */
    fun setShadowData(shadowData: TextStyleShadowData) {
        with(binding) {
            // All three children get their part of the data whether or not their tab is visible,
            // so switching tabs shows current values.
            adjustView.setShadowAdjustData(shadowData.adjustData)
            positionView.setShadowPositionData(shadowData.positionData)
            colorSelectionView.setShadowColorData(shadowData.textStyleShadowColorData)
            // A new layout pass is requested after all three children are updated.
            requestLayout()
        }
    }

    /**
     * Sets shadow position horizontal change listener.
     */
    fun setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        // Horizontal and vertical changes go to separate setters on the same position view.
        binding.positionView.setShadowPositionHorizontalChangeListener(
            shadowPositionHorizontalChangeListener
        )
    }

    /**
     * Sets shadow position vertical change listener.
     */
    fun setShadowPositionVerticalChangeListener(shadowPositionHorizontalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        binding.positionView.setShadowPositionVerticalChangeListener(
            shadowPositionHorizontalChangeListener
        )
    }
}
