/*
 * Hosts one before/after drawer, chosen by the MediaTransition passed to setViewState, and
 * forwards the view lifecycle to it: attach starts it, detach cancels it and each onDraw hands it
 * the canvas. Setup needs both a state and a non-empty size. So setupDrawer runs from both
 * setViewState and onSizeChanged, and only the later of the two configures the drawer. viewRect
 * holds the view's bounds and stays empty until the first size change.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.BeforeAfterDrawer
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.CircleRevealDrawer
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.FadeInFadeOutDrawer
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.MultipleImageFadeTransitionDrawer
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.SlideBeforeAfterDrawer
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.SlideTransitionDrawer
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.WipeBeforeAfterDrawer
import transition.ActionInvoker
import transition.MediaTransition

class BeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE
) : View(context, attrs, defStyle) {

    /**
     * Null until setViewState is called; the lifecycle hooks then do nothing.
     */
    private var drawer: BeforeAfterDrawer? = null
    private var viewState: MediaTransition? = null
    private val viewRect = RectF()

    private fun setupDrawer() {
        // setViewState and layout can come in either order: the first call returns here or at the
        // empty check, and the second one performs the setup.
        val currentViewState = viewState ?: return
        val currentDrawer = drawer ?: return
        if (viewRect.isEmpty.not()) {
            currentDrawer.setup(
                this,
                viewRect,
                currentViewState,
                ActionInvoker(this, 0)
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawer?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawer?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Always anchored at the origin, e.g. a 1080x1920 view gives the rect 0,0 to 1080,1920 in
        // the view's own coordinates.
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        setupDrawer()
    }

    fun setViewState(viewState: MediaTransition) {
        // Every call builds a fresh drawer; the previous drawer is cancelled before it is
        // replaced.
        drawer?.cancel()
        // The when has no else, so the compiler accepts it only because every MediaTransition
        // subtype is matched; a new subtype needs a new branch here.
        drawer = when (viewState) {
            is MediaTransition.ZoomAndSlideWithDivider -> WipeBeforeAfterDrawer()
            is MediaTransition.SlideHalfAndContinueWithDivider -> SlideBeforeAfterDrawer()
            is MediaTransition.SlideHalfAndBackWithDivider -> SlideTransitionDrawer()
            is MediaTransition.ZoomOutWithCircleMask -> CircleRevealDrawer()
            is MediaTransition.FadeInFadeOut -> FadeInFadeOutDrawer()
            is MediaTransition.MultipleImageFadeTransition -> MultipleImageFadeTransitionDrawer()
        }

        this@BeforeAfterImageView.viewState = viewState
        setupDrawer()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
