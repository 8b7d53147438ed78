package com.elvalia.photoeditorlib.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import app.editor.ThreePanelBinding as ViewEffectControllerBinding
import res.R

/**
 * A effect controller view for slide box.
 * slideHeight is exact height of ControllerView if exist and view layout drawn.
 */
class EffectControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var slideHeight = 0f
    internal var currentTranslation = 0f
    var onEffectControllerChildClicked: ((EffectDetailAction) -> Unit)? = null

    init {
        val viewEffectControllerBinding = viewEffectControllerBinding
        viewEffectControllerBinding.thirdPanel.setOnClickListener {
            onEffectControllerChildClicked?.invoke(
                EffectDetailAction.MOTION
            )
        }
        viewEffectControllerBinding.firstPanel.setOnClickListener {
            onEffectControllerChildClicked?.invoke(
                EffectDetailAction.GLITCH
            )
        }
        viewEffectControllerBinding.secondPanel.setOnClickListener {
            onEffectControllerChildClicked?.invoke(
                EffectDetailAction.MIRROR
            )
        }
    }

    private var slideState = ViewSlideState.SLIDED_OUT
    /**
     * No effect unless SLIDED_IN, so it is safe to call on every tab action.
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
     * Opens from SLIDED_OUT to translation 0, otherwise closes back to slideHeight.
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
     * Same slide logic as the crop controller: one animator re-targeted from currentTranslation on
     * each start.
     */
    private val slideAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener { valueAnimator: ValueAnimator ->
            translationY = valueAnimator.animatedValue as Float
            // Saved so an interrupted slide resumes from its current offset rather than from
            // either end.
            currentTranslation = translationY
        }
    }

    /**
     * Slides are skipped while slideHeight is 0, i.e. before the first layout; a SLIDED_OUT view
     * is moved off by exactly h pixels.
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
     * Inflates and attaches a new layout on every read; only init reads it.
     */
    private val viewEffectControllerBinding: ViewEffectControllerBinding
        private get() {
            val layoutInflater = LayoutInflater.from(context)
            return DataBindingUtil.inflate(
                layoutInflater,
                R.layout.view_effect_controller,
                this,
                true
            )
        }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
