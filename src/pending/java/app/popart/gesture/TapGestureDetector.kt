/*
 * Reports each final finger lift: on ACTION_UP it first invokes tapListener when one is given. The
 * event then goes through normal GestureDetector handling with the PopArtScrollListener, and that
 * result is returned.
 */
package app.popart.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import com.elvalia.photoeditorlib.main.ActionUpCallback

class TapGestureDetector(
    context: Context,
    onGestureListener: PopArtScrollListener,
    private val tapListener: ActionUpCallback?
) :
    GestureDetector(context, onGestureListener) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        when (action) {
            MotionEvent.ACTION_UP -> tapListener?.invoke()
            else -> {
                // Do nothing
            }
        }

        return super.onTouchEvent(ev)
    }
}
