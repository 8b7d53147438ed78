/*
 * Draws a background image with a looping cross-fade through a list of foreground images loaded
 * with Coil. setup stores the transition and launches a main-thread job that loads every bitmap,
 * builds center-crop matrices, fills items and calls start. start runs the animator only once
 * isReady confirms all bitmaps are present. Each frame, the update listener shifts alpha from
 * currentPaint to nextPaint. When a fade ends, the end listener advances currentIndex and restarts
 * the animator while running is set. draw reads currentIndex and both paints on every frame, and
 * reset stops the loop and restores the alphas.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.animation.LinearInterpolator
import androidx.compose.ui.graphics.k0_2
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.extensions.loadWithCoil
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import media.model.MediaSource
import transition.ActionInvoker
import transition.MediaTransition

internal class MultipleImageFadeTransitionDrawer : BeforeAfterDrawer {

    /**
     * Assigned only when setup receives a MultipleImageFadeTransition; while it is null, start
     * does nothing and isReady is false.
     */
    private var viewState: MediaTransition.MultipleImageFadeTransition? = null
    private val viewBounds = RectF()
    private var callback: ActionInvoker? = null

    /**
     * Filled only after every foreground bitmap has loaded, so the size check in isReady fails
     * while loading is in progress.
     */
    private val items = mutableListOf<ItemData>()

    private var currentItem: ItemData? = null
    /**
     * Drawn in place of the fade while isReady is false; its bitmap and matrix are rebuilt at the
     * start of each setup job.
     */
    private var previousItem: ItemData? = null
    /**
     * Index of the image fading out; the image fading in is the next one, wrapping to 0 after the
     * last.
     */
    private var currentIndex = 0

    /**
     * Main dispatcher, so the job changes fields and calls start on the UI thread; SupervisorJob
     * keeps one failed job from cancelling the scope for later setups.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var setupJob: Job? = null
    private var running = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val nextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Each cycle is a 300 ms pause followed by an 800 ms linear fade; nextPaint starts hidden and
     * currentPaint opaque.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800
        interpolator = LinearInterpolator()
        startDelay = 300
        nextPaint.alpha = 0
        currentPaint.alpha = 255
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                // cancel also delivers onAnimationEnd, so this check keeps reset from advancing
                // the index and restarting the loop.
                if (running) {
                    when (currentIndex) {
                        // With 3 items the index goes 0, 1, 2 and then wraps back to 0.
                        items.size - 1 -> {
                            currentIndex = 0
                        }

                        else -> {
                            currentIndex++
                        }
                    }

                    nextPaint.alpha = 0
                    currentPaint.alpha = 255
                    // Inside this apply block, start resolves to ValueAnimator.start, so the loop
                    // continues without going through the drawer's start or the callback.
                    start()
                }
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    /**
     * Maps 0..1 onto 0..255; for example, 0.4 gives nextPaint 102 and currentPaint 153. At exactly
     * 1, both paints are opaque, and this holds until the end listener resets them.
     */
    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
        val animatedValue = ((valueAnimator.animatedValue) as Float).times(255)

        if (animatedValue < 255) {
            nextPaint.alpha = animatedValue.toInt()
            currentPaint.alpha = 255 - animatedValue.toInt()
        } else {
            nextPaint.alpha = 255
            currentPaint.alpha = 255
        }
    }


    override fun draw(canvas: Canvas) {
        if (isReady()) {
            // The background is drawn first with the plain paint; the current image and then the
            // next image are stacked on top, so nextPaint fades the next image in over the current
            // one.
            k0_2.h(canvas, currentItem!!.bitmap, currentItem!!.matrix!!, paint)
            // The last index pairs with items[0]; with a single item, index 0 pairs the item with
            // itself.
            if (items.isNotEmpty()) when (currentIndex) {
                items.size - 1 -> {
                    k0_2.h(
                        canvas,
                        items[currentIndex].bitmap,
                        items[currentIndex].matrix!!,
                        currentPaint
                    )
                    k0_2.h(
                        canvas,
                        items[0].bitmap,
                        items[0].matrix!!,
                        nextPaint
                    )
                }

                else -> {
                    k0_2.h(
                        canvas,
                        items[currentIndex].bitmap,
                        items[currentIndex].matrix!!,
                        currentPaint
                    )
                    k0_2.h(
                        canvas,
                        items[currentIndex + 1].bitmap,
                        items[currentIndex + 1].matrix!!,
                        nextPaint
                    )
                }

            }
        } else {
            // While loading, draws previousItem only if it has a matrix; otherwise nothing is
            // drawn.
            previousItem?.let {
                it.matrix?.let { matrix ->
                    k0_2.h(canvas, it.bitmap, matrix, paint)
                }
            }

        }
    }


    override fun setup(
        view: BeforeAfterImageView?,
        viewRect: RectF,
        viewState: MediaTransition,
        callback: ActionInvoker?
    ) {
        // Any other transition type is ignored, and the earlier state is kept.
        if (viewState is MediaTransition.MultipleImageFadeTransition) {

            this.viewState = viewState
            viewBounds.set(viewRect)
            this.callback = callback


            // Cancel any existing setup job
            setupJob?.cancel()

            // Launch Setup Job
            setupJob = scope.launch {
                // Without a view or context, the job ends before loading anything.
                val context = view?.context ?: return@launch

                // viewBounds is already updated at this point, so the rebuilt matrix fits the new
                // bounds.
                previousItem?.let { itemData ->
                    loadPlaceHolderBitmap(context, itemData)
                    itemData.matrix = itemData.bitmap?.let {
                        createCenterCropMatrix(
                            it
                        )
                    }
                }

                this@MultipleImageFadeTransitionDrawer.callback = callback
                // Clearing items makes isReady false, so draw falls back to previousItem until
                // loading finishes.
                items.clear()

                currentItem = ItemData(
                    mediaState = viewState.backgroundMediaState
                )

                // If the foreground list is null, the run block is skipped, so no bitmaps are
                // loaded and start is not called.
                viewState.foregroundMediaStates?.mapTo(ArrayList<ItemData>()) {
                    ItemData(
                        mediaState = it
                    )
                }?.run {
                    // Loads the background first and then each foreground image in turn; a null or
                    // non-bitmap drawable throws, which ends the job.
                    loadTransitionBitmaps(
                        context,
                        currentItem!!,
                        this
                    )

                    items.addAll(this)

                    currentItem?.matrix = currentItem?.bitmap?.let { createCenterCropMatrix(it) }

                    items.forEach {
                        it.matrix = it.bitmap?.let { bitmap -> createCenterCropMatrix(bitmap) }
                    }

                    // Resolves to the drawer's start, which checks isReady before animating.
                    start()
                }
            }
        }
    }

    /**
     * Starts the main transition sequence animations
     */
    override fun start() {
        // Does nothing without viewState, while already running, or before every bitmap has
        // loaded.
        if (viewState != null && !running) {
            if (isReady()) {
                running = true
                animator.addUpdateListener(animatorUpdateListener)
                animator.start()
                // The callback fires once per start, not once per fade cycle.
                callback?.invoke()
            }
        }
    }


    /**
     * Resets the drawer
     */
    override fun reset() {
        running = false
        currentIndex = 0
        nextPaint.alpha = 0
        currentPaint.alpha = 255
        // Listeners are removed so that the next start attaches exactly one update listener.
        animator.removeAllUpdateListeners()
        animator.cancel()
    }


    private suspend fun loadPlaceHolderBitmap(context: Context, itemData: ItemData) {
        val result = loadWithCoil(source = itemData.mediaState, context = context)
        // Coil's result must hold a BitmapDrawable, or the cast throws.
        itemData.bitmap = (result.drawable!! as BitmapDrawable).bitmap
    }

    /**
     * Loads bitmaps for the transition
     */
    private suspend fun loadTransitionBitmaps(
        context: Context,
        item: ItemData,
        items: ArrayList<ItemData>
    ) {

        item.bitmap = (loadWithCoil(item.mediaState, context).drawable!! as BitmapDrawable).bitmap

        items.forEach {
            it.bitmap =
                (loadWithCoil(it.mediaState, context).drawable!! as BitmapDrawable).bitmap
        }
    }

    /**
     * Creates a matrix that centers and crops the bitmap within the view bounds
     */
    private fun createCenterCropMatrix(bitmap: Bitmap?): Matrix {
        val bitmapWidth = bitmap?.width?.toFloat() ?: 0f
        val bitmapHeight = bitmap?.height?.toFloat() ?: 0f
        val viewWidth = viewBounds.width()
        val viewHeight = viewBounds.height()

        // Calculate scale to fill the entire view
        val scaleX = viewWidth / bitmapWidth
        val scaleY = viewHeight / bitmapHeight
        // For a 400x300 view and a 200x200 bitmap, scale = max(2, 1.5) = 2, giving a 400x400 image
        // that is translated by (0, -50), cropping 50 px from the top and the bottom.
        val scale = maxOf(scaleX, scaleY)

        val matrix = Matrix()
        matrix.setScale(scale, scale)

        // Center the bitmap
        val scaledWidth = bitmapWidth * scale
        val scaledHeight = bitmapHeight * scale
        val translateX = (viewWidth - scaledWidth) / 2f
        val translateY = (viewHeight - scaledHeight) / 2f

        matrix.postTranslate(translateX, translateY)
        return matrix
    }

    /**
     * True only when items matches the foreground list in size and every foreground bitmap and the
     * background bitmap exist and are not recycled.
     */
    private fun isReady(): Boolean {
        val fgSourceList = viewState?.foregroundMediaStates ?: return false

        if (items.size != fgSourceList.size) return false

        for (item in items) {
            val bitmap = item.bitmap
            if (bitmap == null || bitmap.isRecycled) return false
        }

        currentItem?.let { item ->
            val bitmap = item.bitmap
            if (bitmap == null || bitmap.isRecycled) return false
        } ?: return false

        return true
    }

    /**
     * Pairs a media source with its loaded bitmap and its center-crop matrix; both stay null until
     * the setup job fills them.
     */
    private data class ItemData(
        val mediaState: MediaSource,
        var bitmap: Bitmap? = null,
        var matrix: Matrix? = null,
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    )

}
