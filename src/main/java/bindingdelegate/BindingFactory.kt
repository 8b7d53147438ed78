/*
 * Gives a fragment a lazily inflated data binding through Kotlin property delegation: the first
 * read inflates it, and later reads return the same instance.
 */
package bindingdelegate

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegates that give a fragment the binding of its layout.
 */
object BindingFactory {

    /**
     * Inflates the layout with the fragment's inflater on first use and keeps that binding.
     */
    fun <T : ViewDataBinding> create(layoutId: Int): ReadOnlyProperty<Fragment, T> =
        object : ReadOnlyProperty<Fragment, T> {
            // Held per delegate object, so each delegated property caches its own binding.
            private var binding: T? = null

            override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
                // No parent is passed, so the root's layout params are not resolved against a
                // container when it is inflated.
                return binding ?: DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false)
                    .also { binding = it }
            }
        }
}
