/*
 * Hosts a three-tab panel of font, stroke and background color controllers and slides it
 * vertically in and out of view. The tab layout decides which controller is visible through
 * showTab, while the setters only pass data and listeners down to the matching child controller.
 * One shared ValueAnimator drives translationY for both slide directions, and slideState guards it
 * so a repeated call in the same direction does nothing. onSizeChanged must run before any slide,
 * because both slide methods return early while viewHeight is still zero.
 */
package com.elvalia.texteditorlib.ui.view.color

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.R
import app.binding.ColorControllersBaseBinding
import app.tabs.ColorTabSelectedListener
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.view.ViewSlideState

class ColorControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = DataBindingUtil.inflate<ColorControllersBaseBinding>(
        LayoutInflater.from(context),
        R.layout.view_color_controller, this, true, null
    )

    /**
     * Last reported height in pixels; zero means no size has been seen yet, so sliding is
     * disabled.
     */
    internal var viewHeight: Float = 0f
    /**
     * Start value for slideIn, updated only while the panel is out, so a resize while shown leaves
     * it at the older height.
     */
    internal var slideOutTranslationY: Float = 0f

    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /**
     * Shared by both directions; each slide method sets its own start and end values before
     * calling start.
     */
    private val slideAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener {
            // Each frame moves the whole view: with a height of 600, slideIn runs the value from
            // 600 down to 0 over 200 ms.
            val value = it.animatedValue as Float
            translationY = value
        }
    }

    init {
        // Fixed to FONT, so the font tab is added as selected and only the font controller starts
        // visible.
        val colorTabType = ColorTabType.FONT
        binding.tabLayout.run {
            // font color tab
            newTab().apply {
                setText(R.string.text_editor_lib_font_color)
                addTab(this, colorTabType == ColorTabType.FONT)
            }
            // stroke tab
            newTab().apply {
                setText(R.string.text_editor_lib_stroke)
                addTab(this, colorTabType == ColorTabType.STROKE)
            }
            // background tab
            newTab().apply {
                setText(R.string.square_lib_footer_background)
                addTab(this, colorTabType == ColorTabType.BACKGROUND)
            }
            // Sets visibility directly, because the tab picked during addTab is selected before
            // the listener below is attached.
            showTab(colorTabType)
            addOnTabSelectedListener(ColorTabSelectedListener(this@ColorControllerView))
        }
    }

    /**
     * Exactly one controller stays visible; the other two use GONE, so they take no layout space.
     */
    fun showTab(tabType: ColorTabType) {
        binding.fontController.visibility =  if (tabType == ColorTabType.FONT) View.VISIBLE else View.GONE
        binding.strokeController.visibility = if (tabType == ColorTabType.STROKE) View.VISIBLE else View.GONE
        binding.backgroundController.visibility = if (tabType == ColorTabType.BACKGROUND) View.VISIBLE else View.GONE
    }

    fun slideIn() {
        // Without a measured height there is no offscreen position to animate from.
        if (viewHeight == 0f) {
            return
        }
        if (slideState != ViewSlideState.SLIDED_OUT) {
            return
        }
        // The state flips when the animation starts, so a slideOut during the slide-in is accepted
        // and animates from the current translationY.
        slideState = ViewSlideState.SLIDED_IN

        isClickable = true
        slideAnimator.setFloatValues(slideOutTranslationY, 0f)
        slideAnimator.start()
    }

    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }
        if (slideState != ViewSlideState.SLIDED_IN) {
            return
        }
        slideState = ViewSlideState.SLIDED_OUT

        isClickable = true
        // Starts from the current translationY: slideOutTranslationY stays at viewHeight, so
        // starting there would jump the shown panel out instead of sliding it.
        slideAnimator.setFloatValues(translationY, viewHeight)
        slideAnimator.start()
    }

    /**
     * Runs on every size change; while the panel is out, it is shifted down by its full new height
     * so the next slideIn starts from there.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()

        //set init states of views
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            slideOutTranslationY = viewHeight
        }
    }

    fun setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener: (TextStyleColorBackgroundData) -> Unit) {
        binding.backgroundController.setColorBackgroundOpacityChangeListener(
            colorBackgroundOpacityChangeListener
        )
    }

    fun setColorBackgroundSelectionListener(itemSelectListener: (TextStyleColorBackgroundData, Int) -> Unit) {
        binding.backgroundController.setColorBackgroundSelectionListener(itemSelectListener)
    }

    /**
     * Splits one TextStyleColorData into its three parts, one for each controller, then asks for a
     * new layout pass.
     */
    fun setColorData(colorData: TextStyleColorData) {
        binding.fontController.setColorFontData(colorData.textStyleColorFontData)
        binding.strokeController.setColorStrokeData(colorData.textStyleColorStrokeData)
        binding.backgroundController.setColorBackgroundData(colorData.textStyleColorBackgroundData)

        requestLayout()
    }

    fun setColorFontOpacityChangeListener(colorFontOpacityChangeListener: (TextStyleColorFontData) -> Unit) {
        binding.fontController.setColorFontOpacityChangeListener(colorFontOpacityChangeListener)
    }

    fun setColorFontSelectionListener(itemSelectListener: (TextStyleColorFontData, Int) -> Unit) {
        binding.fontController.setColorFontSelectionListener(itemSelectListener)
    }

    fun setColorStrokeSelectionListener(itemSelectListener: (TextStyleColorStrokeData, Int) -> Unit) {
        binding.strokeController.setColorStrokeSelectionListener(itemSelectListener)
    }

    fun setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener: (TextStyleColorStrokeData) -> Unit) {
        binding.strokeController.setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener)
    }
}
