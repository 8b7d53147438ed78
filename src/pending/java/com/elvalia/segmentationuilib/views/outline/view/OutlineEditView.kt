/*
 * Hosts a tab strip and an outline draw controller in a panel that slides up into view and down
 * out of it while fading. Tabs are built once at construction, each tagged with a draw type, and
 * selecting one tells the controller which type to show. slideIn and slideOut share one
 * ValueAnimator that moves translationY from the current offset to 0 or to the view's height, with
 * slideState holding the target. Both do nothing until onSizeChanged has supplied a nonzero
 * height.
 */
package com.elvalia.segmentationuilib.views.outline.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.views.outline.data.OutlineDrawType
import kotlinx.android.synthetic.main.layout_outline_edit.view.outlineDrawControllerView
import lib.editor.segmentation.R
import lib.editor.segmentation.databinding.LayoutOutlineEditBinding
import lib.editor.segmentation.util.ViewHelper
import lib.editor.segmentation.views.outline.items.OutlineTabItemProvider
import lib.widget.tabs.OnTabSelectedAdapter

class OutlineEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Hidden distance, equal to the last measured height; while it is 0, both slide calls return
     * early.
     */
    private var slidedOutOffset = 0f
    /**
     * Last offset the animator applied, so a slide started mid-animation begins where the panel
     * already is.
     */
    private var currentOffset = 0f

    private val binding: LayoutOutlineEditBinding

    private var slideState = ViewSlideState.SLIDED_OUT

    private val slideAnimator = ValueAnimator.ofFloat().apply {
        duration = 200

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            // The panel is hidden while slid out, so it must become visible before the fade-in can
            // be seen.
            override fun onAnimationStart(animation: Animator) {
                if (slideState == ViewSlideState.SLIDED_IN) {
                    ViewHelper.visible(this@OutlineEditView)
                }
            }
        })

        addUpdateListener {
            currentOffset = it.animatedValue as Float
            translationY = it.animatedValue as Float
            // Alpha falls linearly with the offset: with a height of 400, an offset of 100 gives
            // alpha 0.75 and the full height gives 0.
            alpha = 1f - (it.animatedValue as Float) / slidedOutOffset
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // slideState is read when the animation ends, so the panel stays visible if a
                // slide in was requested in the meantime.
                if (slideState == ViewSlideState.SLIDED_OUT) {
                    ViewHelper.invisible(this@OutlineEditView)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    // Declared before init so the listener exists when the tabs are populated.
    private val tabListener = object : OnTabSelectedAdapter {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                val tabTag = it.tag

                // Tags that are not an OutlineDrawType are ignored, so only tabs built by
                // populateTabs change the controller.
                if (tabTag is OutlineDrawType) {
                    binding.outlineDrawControllerView.apply {
                        showDrawType(tabTag)
                    }
                }
            }
        }
    }

    val uniqueId: String
        get() {
            return outlineDrawControllerView
                .uniqueId
        }

    val isSlidedIn: Boolean
        get() {
            return slideState == ViewSlideState.SLIDED_IN
        }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_outline_edit, this, true)
        populateTabs()
    }

    /**
     * The listener is attached only after all tabs are added, so the automatic selection of the
     * first added tab does not call showDrawType.
     */
    private fun populateTabs() {
        binding.tabLayout.apply {
            removeAllTabs()

            for (tabItem in OutlineTabItemProvider.getTabItems()) {
                val tab = newTab()
                tab.text = tabItem.title
                tab.tag = tabItem.drawType
                addTab(tab)
            }

            addOnTabSelectedListener(tabListener)
        }
    }

    /**
     * Detaching the listener keeps this programmatic selection from calling showDrawType; with no
     * tabs, nothing is selected.
     */
    private fun reselectFirstTab() {
        binding.tabLayout.removeOnTabSelectedListener(tabListener)

        binding.tabLayout.getTabAt(0)?.let {
            it.select()
        }

        binding.tabLayout.addOnTabSelectedListener(tabListener)
    }

    fun slideIn() {
        if (slidedOutOffset == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_IN) {
            return
        }

        // Each slide in starts from a reset controller with the first tab selected.
        binding.outlineDrawControllerView.apply {
            resetAll()
        }

        reselectFirstTab()

        slideState = ViewSlideState.SLIDED_IN

        slideAnimator.apply {
            setFloatValues(currentOffset, 0f)
            start()
        }
    }

    fun slideOut() {
        if (slidedOutOffset == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_OUT) {
            return
        }

        slideState = ViewSlideState.SLIDED_OUT

        slideAnimator.apply {
            setFloatValues(currentOffset, slidedOutOffset)
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A slid-out panel snaps to the new height and stays hidden, while a slid-in one keeps its
        // place.
        slidedOutOffset = h.toFloat()
        if (slideState == ViewSlideState.SLIDED_OUT) {
            currentOffset = slidedOutOffset
            ViewHelper.invisible(this)
        }
    }

}
