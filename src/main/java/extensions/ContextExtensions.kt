/*
 * Two small helpers: a short toast from a string resource, and a guard that runs setup only when
 * there is no saved state.
 */
package extensions

import android.content.Context
import android.os.Bundle
import android.widget.Toast

/** Shows the string as a short toast. */
fun Context.toast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

/** Runs the action only when there is no saved state, i.e. on the first creation. */
fun Bundle?.runIfNull(action: () -> Unit) {
    if (this == null) {
        action()
    }
}
