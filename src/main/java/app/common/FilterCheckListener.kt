/*
 * Copies a checkbox's state into the collage view's showHandles flag and redraws it, and does
 * nothing while there is no collage view.
 */
package app.common

import android.widget.CompoundButton
import com.elvalia.collagelib.CollageEditFragment

class FilterCheckListener(
    @JvmField val collage: CollageEditFragment,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        collage.collageView?.also {
            it.showHandles = isChecked
            it.invalidate()
        }
    }
}
