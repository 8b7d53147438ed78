package buffer

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<in R : Fragment, out T : ViewDataBinding>(
    private val layoutId: Int,
) : ReadOnlyProperty<R, T> {

    /**
     * Caches one binding per delegate; it is never cleared, so later calls return the first
     * inflated binding.
     */
    private var binding: T? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T =
        inflateBinding(thisRef, property)

    fun inflateBinding(thisRef: R, property: KProperty<*>): T {
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                thisRef.layoutInflater,
                layoutId,
                thisRef.view as ViewGroup?,
                false,
                null,
            )
        }
        return binding!!
    }
}
