package com.elvalia.photoeditorlib.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import app.editor.FourPanelBinding as ViewCropControllerBinding
import res.R

/**
 * A crop controller view for slide box.
 * slideHeight is exact height of ControllerView if exist and view layout drawn.
 */
class CropControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var slideHeight = 0f
    internal var currentTranslation = 0f
    var onCropControllerChildClicked: ((CropDetailAction) -> Unit)? = null

    /**
     * The binding getter must be read only here; reading it again would inflate a second copy.
     */
    init {
        val viewCropControllerBinding = viewCropControllerBinding
        viewCropControllerBinding.firstPanel.setOnClickListener { onCropControllerChildClicked?.invoke(CropDetailAction.CROP) }
        viewCropControllerBinding.thirdPanel.setOnClickListener { onCropControllerChildClicked?.invoke(CropDetailAction.ROTATE) }
        viewCropControllerBinding.secondPanel.setOnClickListener { onCropControllerChildClicked?.invoke(CropDetailAction.FLIP) }
        viewCropControllerBinding.fourthPanel.setOnClickListener { onCropControllerChildClicked?.invoke(CropDetailAction.TRANSFORM) }
    }

    private var slideState = ViewSlideState.SLIDED_OUT
    /**
     * Only slides out from SLIDED_IN, so calling it on a hidden view does nothing.
     */
    fun slideOut() {
        //process if slide height is bigger then 0
        if (slideHeight == 0f) return
        if (slideState == ViewSlideState.SLIDED_IN) {
            //change state to slided_out
            slideState = ViewSlideState.SLIDED_OUT

            //view is not clickable while slided out
            isClickable = false
            slideAnimator.setFloatValues(currentTranslation, slideHeight)
            slideAnimator.start()
        }
    }

    /**
     * Flips between the two states; state and clickability change before the animation starts.
     */
    fun toggleSlide() {
        //process if slide height is bigger then 0
        if (slideHeight == 0f) return
        if (slideState == ViewSlideState.SLIDED_OUT) {
            //change state to slided_in
            slideState = ViewSlideState.SLIDED_IN

            //view is clickable while slided in
            isClickable = true
            slideAnimator.setFloatValues(currentTranslation, DEFAULT_VALUE.toFloat())
            slideAnimator.start()
        } else {
            //change state to slided_out
            slideState = ViewSlideState.SLIDED_OUT

            //view is not clickable while slided out
            isClickable = false
            slideAnimator.setFloatValues(currentTranslation, slideHeight)
            slideAnimator.start()
        }
    }

    /**
     * Shared by both slide directions; each start re-targets it from currentTranslation, so a
     * reversal mid-animation continues from where the view is instead of jumping.
     */
    private val slideAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener { valueAnimator: ValueAnimator ->
            translationY = valueAnimator.animatedValue as Float
            // Kept separately so the next slide starts from the last animated position, e.g. 60 of
            // 120 if interrupted halfway.
            currentTranslation = translationY
        }
    }

    /**
     * Height is unknown until layout, so slides are ignored while slideHeight is 0; a view still
     * SLIDED_OUT is pushed fully off by its own height, e.g. h=120 gives translationY=120.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //slide height is according to h value of view
        slideHeight = h.toFloat()

        //if slide state is slided out, translate view
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = slideHeight
            currentTranslation = slideHeight
        }
    }

    /**
     * Each read inflates and attaches a new layout, so it is read only once, in init.
     */
    private val viewCropControllerBinding: ViewCropControllerBinding
        private get() {
            val layoutInflater = LayoutInflater.from(context)
            return DataBindingUtil.inflate(
                layoutInflater,
                R.layout.view_crop_controller,
                this,
                true
            )
        }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
