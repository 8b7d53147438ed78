/*
 * Static forwards to extension functions: one disposes a subscription, one adds it to a composite,
 * and one draws a bitmap through a matrix after checking that the bitmap can be drawn.
 */
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import rxutils.addDisposable
import rxutils.disposeSafely

/**
 * Shared helpers the shrinker left under this name: disposing a subscription that may be gone
 * ([g]), keeping one with the others ([j]) and drawing a bitmap through a matrix ([h]).
 */
object k0_2 {

    /** Disposes it when there is one and it is not disposed yet. */
    @JvmStatic
    fun g(disposable: Disposable?) {
        disposeSafely(disposable)
    }

    @JvmStatic
    fun j(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.addDisposable(disposable)
    }

    @JvmStatic
    fun h(canvas: Canvas, bitmap: Bitmap?, matrix: Matrix, paint: Paint?) {
        canvas.drawBitmapWithMatrix(bitmap, matrix, paint)
    }
}

/** Draws the bitmap through the matrix; a missing or recycled bitmap draws nothing. */
fun Canvas.drawBitmapWithMatrix(bitmap: Bitmap?, matrix: Matrix, paint: Paint?) {
    // Drawing a recycled bitmap throws, so this check turns a stale bitmap into a skipped draw
    // instead of a crash.
    if (bitmap != null && !bitmap.isRecycled) {
        drawBitmap(bitmap, matrix, paint)
    }
}
