package androidx.compose.runtime

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselWidgetView
import java.net.HttpURLConnection

/**
 * A two-argument function whose behaviour is picked by [kind]: 0 passes the first argument to a
 * one-argument function, 1 reports a carousel item click, anything else adds a request property
 * to a connection.
 */
class x3_2(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Every branch returns Unit. Arguments of the wrong type fail the casts with
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val target = this.target
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(p1)
                Unit
            }
            // If onItemClick is null, the click is silently dropped.
            1 -> {
                val item = p1 as CarouselItem.Item
                val viewKey = p2 as String
                (target as CarouselWidgetView).onItemClick?.invoke(item, viewKey)
                Unit
            }
            else -> {
                // Any other kind, negative ones included, lands here. addRequestProperty appends,
                // so repeated keys keep every value.
                val key = p1 as String
                val value = p2 as String
                (target as HttpURLConnection).addRequestProperty(key, value)
                Unit
            }
        }
    }
}
