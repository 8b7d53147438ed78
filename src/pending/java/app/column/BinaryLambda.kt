/*
 * Implements a two-argument callback whose behaviour is chosen by an id fixed at construction,
 * with a receiver object stored alongside it. Each call to invoke tests the id in turn, casts the
 * receiver and both arguments to the types that branch needs, and returns Unit, null, a packed
 * offset or a list. The secondary constructors fix the id for their receiver type, so callers pick
 * a branch by the constructor they use. Any id outside 0 to 5 falls through to the last branch,
 * which treats the receiver as a PresetSelectionView.
 */
package app.column

import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.x3_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.paging.LoadType
import androidx.paging.e1_2
import androidx.paging.q_2
import androidx.paging.r_2
import app.serialization2.JsonValueHelper
import callback.ItemClickListener
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView
import com.evritec.composeremote.component.k_2
import com.evritec.composeremote.component.u_2
import geometry.PackedOffset
import geometry.PackedSize
import io.ktor.client.engine.j_2
import saveable.SaveScope
import textstyle.TextStyleSelection
import java.util.ArrayList

class BinaryLambda(`$self`: Any, `$id`: Int) : ItemClickListener {
    /**
     * Selects the branch of invoke; it is set once in init and not changed afterwards.
     */
    private val `$id`: Int
    /**
     * Cast to a different type in each branch, so an id paired with the wrong receiver fails with
     * ClassCastException at the first cast.
     */
    private val `$self`: Any?

    constructor(scope: TextLinkScope, unused: Int) : this(scope as Any, 1)

    /**
     * Binds a u_2 receiver to id 3.
     */
    constructor(component: u_2) : this(component, 3)

    public override operator fun invoke(p0: Any?, p1: Any?): Any? {
        if (`$id` == 0) {
            p0 as PackedSize
            p1 as LayoutDirection
            // Width is the high 32 bits of the packed size, and only it feeds the offset.
            val width = (p0.value shr 32).toInt()
            // x from the horizontal alignment in the high half, y = 0 in the low half
            val offset = ((`$self` as c_2.a_2).a(0, width, p1).toLong() shl 32) or (0L and 4294967295L)
            return PackedOffset(offset)
        }
        if (`$id` == 1) {
            p0 as Composer
            p1 as Int
            val changed = l2_2.l(1)
            (`$self` as TextLinkScope).a(p0, changed)
            return Unit
        }
        if (`$id` == 2) {
            p0 as q_2.a_2
            p1 as q_2.a_2
            val prependCurrent = p0.a
            val newState = `$self` as e1_2
            // Each end is replaced and notified only when r_2.m accepts the new state against that
            // end's current one, so prepend and append change independently.
            if (r_2.m(newState, prependCurrent, LoadType.PREPEND)) {
                p0.a = newState
                p0.b.b(newState)
            }
            val appendCurrent = p1.a
            if (r_2.m(newState, appendCurrent, LoadType.APPEND)) {
                p1.a = newState
                p1.b.b(newState)
            }
            return Unit
        }
        if (`$id` == 3) {
            p0 as Composer
            p1 as Int
            val dirty = p1
            // When q returns false, C is called on the composer and nothing is built; otherwise
            // the merged values are passed to k_2.a.
            if (!p0.q(1 and p1, (dirty and 3) != 2)) {
                p0.C()
            } else {
                val event = (`$self` as u_2).c
                val values = event + (p0.k(JsonValueHelper.localValues) as Map<Any, Any>)
                k_2.a(values, Modifier, p0, 0, 0)
            }
            return Unit
        }
        if (`$id` == 5) {
            p0 as SaveScope
            val intValue = (`$self` as androidx.compose.foundation.pager.c_2).invoke(p0, p1) as List<*>
            val collection = intValue as Collection<Any?>
            var i = 0
            // Every item is checked before anything is copied, and null items pass without a
            // check. For [x, null, y] where y can't be saved, the error names index 2. An empty
            // list yields null rather than an empty copy.
            while (i < intValue.size) {
                val item = intValue[i]
                if (item != null && !p0.canBeSaved(item)) {
                    val message = StringBuilder()
                        .append("item at index ")
                        .append(i)
                        .append(" can't be saved: ")
                        .append(item)
                        .toString()
                    throw IllegalArgumentException(message)
                }
                i++
            }
            if (intValue.isEmpty()) {
                return null
            }
            return ArrayList(collection)
        }
        if (`$id` == 4) {
            p0 as String
            p1 as List<*>
            // Names are compared case-sensitively, so only these exact spellings are dropped with
            // no call to the receiver.
            if ("Content-Length" == p0) {
                return Unit
            }
            if ("Content-Type" == p0) {
                return Unit
            }
            // Names in j_2.a get one receiver call per value. Any other name gets a single call
            // with all values joined, so ["a","b"] becomes "a; b" for Cookie and "a,b" otherwise.
            if (j_2.a.contains(p0)) {
                val install = `$self` as x3_2
                for (item2 in p1) {
                    install.invoke(p0, item2 as String)
                }
            } else {
                val separator = if ("Cookie" == p0) "; " else ","
                val install = `$self` as x3_2
                install.invoke(p0, p1.joinToString(separator))
            }
            return Unit
        }
        p0 as TextStyleSelection
        p1 as Int
        // Reached for every id not matched above, and does nothing when no listener is set.
        val onItemClickListener = (`$self` as PresetSelectionView).presetSelectedListener
        onItemClickListener?.invoke(p0, p1)
        return Unit
    }

    init {
        this.`$id` = `$id`
        this.`$self` = `$self`
    }
}
