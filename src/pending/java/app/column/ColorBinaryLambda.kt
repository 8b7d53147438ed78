/*
 * Routes a two-argument callback by an id fixed at construction. Id 1 pushes two ints into a
 * SizeFragment binding as a SizeState, and id 0 computes an offset from a packed size. Every other
 * id applies a chosen stroke color to a ColorStrokeControllerView.
 */
package app.column

import androidx.compose.ui.c_2
import androidx.compose.ui.unit.LayoutDirection
import app.textstyle2.ColorStrokeItemViewState
import callback.ItemClickListener
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView
import geometry.PackedOffset
import geometry.PackedSize
import size.SizeFragment
import size.SizeState

public class ColorBinaryLambda(`$self`: Any, `$id`: Int) : ItemClickListener {

    private val `$id`: Int
    private val `$self`: Any?

    public override operator fun invoke(p0: Any?, p1: Any?): Any? {
        if (`$id` == 1) {
            p0 as Int
            p1 as Int
            val fragment = `$self` as SizeFragment
            fragment.getBinding().setSizeState(SizeState(p0, p1))
            // Executing pending bindings applies the new state during this call instead of waiting
            // for the next frame.
            fragment.getBinding().executePendingBindings()
            return Unit
        }
        if (`$id` == 0) {
            p0 as PackedSize
            p1 as LayoutDirection
            val alignment = `$self` as c_2.b_2
            // Height is the low 32 bits of the packed size, and the width half is ignored.
            val height = (p0.value and 4294967295L).toInt()
            // y from the vertical alignment in the low half, x = 0 in the high half
            return PackedOffset(
                (alignment.a(0, height).toLong() and 4294967295L) or (0L shl 32)
            )
        }
        p0 as ColorStrokeItemViewState
        p1 as Int
        val view = `$self` as ColorStrokeControllerView
        view.selectItem(p0)
        val strokeData = view.strokeData
        // Without stroke data, only the selection changes. Otherwise the recolored copy is stored
        // before the listener receives it.
        if (strokeData != null) {
            val data = strokeData.copy(p0.colorItem.color)
            view.strokeData = data
            view.strokeChangeListener?.invoke(data, p1)
        }
        return Unit
    }

    init {
        this.`$id` = `$id`
        this.`$self` = `$self`
    }
}
