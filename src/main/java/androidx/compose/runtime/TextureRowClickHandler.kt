/*
 * Maps the holder of a clicked row to a position for the callback.
 */
package androidx.compose.runtime

import androidx.recyclerview.widget.RecyclerView

/**
 * Click on a texture row: the row's holder reports itself, and its adapter position is read when
 * the click fires (not when the row was bound).
 */
class TextureRowClickHandler(private val onPositionClicked: (Int) -> Unit) : (RecyclerView.ViewHolder) -> Unit {

    override fun invoke(holder: RecyclerView.ViewHolder) {
        val position = holder.bindingAdapterPosition
        // A holder that is being removed, or whose adapter change is not yet laid out, reports
        // NO_POSITION and is ignored.
        if (position != RecyclerView.NO_POSITION) {
            onPositionClicked(position)
        }
    }
}
