/*
 * Inflates the layout with DataBindingUtil the first time the property is read and caches the
 * binding in a field.
 */
package buffer

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The activity's content view as a data binding: the layout is inflated and set as the content
 * view on first read, and the same binding is given after that.
 */
class ContentViewBindingDelegate<in R : Activity, out T : ViewDataBinding>(
    private val layoutId: Int,
) : ReadOnlyProperty<R, T> {

    private var binding: T? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (binding == null) {
            // The layout is inflated with no parent and attached by setContentView. The first read
            // must therefore come when the activity can take a content view, such as in onCreate.
            val inflated: T = DataBindingUtil.inflate(thisRef.layoutInflater, layoutId, null, false)
            thisRef.setContentView(inflated.root)
            binding = inflated
        }
        return binding!!
    }
}
