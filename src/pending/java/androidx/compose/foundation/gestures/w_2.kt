/*
 * Each instance runs one of two callbacks, chosen by b. Case 0 is an animation frame step: it
 * scrolls by the change in the animated value through MouseWheelScrollingLogic.c and calls
 * animationScope.a() when the scroll falls short or the check f returns true. Any other b handles
 * a loaded preview. An empty path emits the filter id with Uri.EMPTY; otherwise the file is
 * decoded, filtered in a Single and subscribed, and the observer is stored in c.
 */
package androidx.compose.foundation.gestures

import app.adapter.CallbackAdapter
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.m3_2
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import download.cache.LoadResultState
import filtering.ApplyFilterTask
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.filter.RemotePreviewLoader
import filter.bitmap.FilteredBitmapData

class w_2(
    @JvmField val c: Serializable,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val b: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (b) {
            0 -> {
                // Animation frame: scroll by the change since the previous frame
                val animationScope = p1 as androidx.compose.animation.core.h_2
                val value = ((animationScope.e as m3_2<*>).value as Number).toFloat()
                val lastValue = c as Ref.FloatRef
                // For example, a value of 50 after a last value of 30 asks for a scroll of 20.
                val scrollDelta = value - lastValue.element
                if (!v_2.a(scrollDelta)) {
                    val scope = e as b0_2
                    // When the requested and consumed amounts differ by more than v_2.a accepts,
                    // the frame stops here and lastValue is not advanced.
                    if (!v_2.a(scrollDelta - (d as MouseWheelScrollingLogic).c(scope, scrollDelta))) {
                        animationScope.a()
                        return Unit
                    }
                    lastValue.element += scrollDelta
                }
                // The check f receives the running total after this frame's advance.
                if ((f as z_2).invoke(lastValue.element) as Boolean) {
                    animationScope.a()
                }
                return Unit
            }
            else -> {
                val localPath = (p1 as LoadResultState).result.filePath
                val emitter = f as qx.t_2<Any>
                val model = e as BaseFilterModel
                // With an empty path the emitter succeeds at once, without decoding or filtering.
                if (localPath.length == 0) {
                    emitter.onSuccess(FilteredBitmapData(model.getFilterId(), Uri.EMPTY))
                } else {
                    val bitmap = BitmapFactory.decodeFile(localPath)
                    val cache = (d as RemotePreviewLoader).cache
                    val single = SingleCreate(ApplyFilterTask(bitmap, cache, model.getFilterId()))
                        .e(cy.a_2.b)
                    val observer = ConsumerSingleObserver<Any>(
                        CallbackAdapter(androidx.compose.runtime.snapshots.l_2(4, emitter, model), 13),
                        androidx.compose.runtime.collection.d_2(androidx.compose.animation.core.v0_2(2))
                    )
                    single.a(observer)
                    (c as Ref.ObjectRef<Any?>).element = observer
                }
                return Unit
            }
        }
    }
}
