/*
 * GestureDetector that also runs an optional callback on every finger-up, including the end of a
 * scroll, before the normal gesture handling.
 */
package doubleexposure.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

internal class ReleaseDetector(
    context: Context,
    listener: TranslateGestureListener,
    private val onTap: (() -> Unit)?

) : GestureDetector(context, listener) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            onTap?.invoke()
        }
        return super.onTouchEvent(ev)
    }
}
