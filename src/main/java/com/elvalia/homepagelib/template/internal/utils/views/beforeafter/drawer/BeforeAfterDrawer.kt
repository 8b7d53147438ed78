/*
 * A drawer contract whose default methods chain the start names into one step and the stop names
 * into another.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.graphics.Canvas
import android.graphics.RectF
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import transition.ActionInvoker
import transition.MediaTransition

/**
 * One animated transition of a [BeforeAfterImageView] (in no file: written from the view and the
 * drawers): setup takes the view's size and state and starts; the view draws, restarts on attach
 * and cancels on detach. Drawers name their start step start or prepareAndStart and their stop
 * step cancel, stop or reset; the others lead to the one a drawer has.
 */
interface BeforeAfterDrawer {
    fun setup(view: BeforeAfterImageView?, viewRect: RectF, viewState: MediaTransition, action: ActionInvoker?)

    fun draw(canvas: Canvas)

    /**
     * start leads to prepareAndStart, which does nothing unless overridden.
     */
    fun start() = prepareAndStart()

    fun prepareAndStart() {}

    /**
     * cancel leads to stop and stop leads to reset, so overriding any one of them also catches
     * calls to the names above it.
     */
    fun cancel() = stop()

    fun stop() = reset()

    fun reset() {}
}
