/*
 * Provides a fragment property that inflates its data-binding layout on first read and then
 * returns the same binding. On first read it also subscribes, without end, to the fragment's view
 * lifecycle owners and flags when any view lifecycle reaches ON_DESTROY. A later read with that
 * flag set, no view attached and the fragment not yet destroyed then inflates a fresh binding.
 */
package buffer

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<in R : Fragment, out T : ViewDataBinding>(
    private val layoutId: Int,
) : ReadOnlyProperty<R, T> {

    /**
     * Caches one binding per delegate; once the fragment's view is destroyed, a recreated view
     * gets a newly inflated binding, while onDestroyView and onDestroy still get the old one.
     */
    private var binding: T? = null

    private var viewDestroyed = false

    private var observingViewLifecycle = false

    override fun getValue(thisRef: R, property: KProperty<*>): T =
        inflateBinding(thisRef, property)

    fun inflateBinding(thisRef: R, property: KProperty<*>): T {
        if (!observingViewLifecycle) {
            observingViewLifecycle = true
            // Each new view lifecycle owner gets its own observer, and a null owner, emitted when
            // the view is gone, is skipped.
            thisRef.viewLifecycleOwnerLiveData.observeForever { owner ->
                owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) viewDestroyed = true
                })
            }
        }
        // Because && binds tighter than ||, a missing binding alone forces inflation; otherwise
        // all three view conditions must hold together.
        if (binding == null || viewDestroyed && thisRef.view == null &&
            thisRef.lifecycle.currentState != Lifecycle.State.DESTROYED
        ) {
            viewDestroyed = false
            // The binding is inflated with attachToParent false, so its root is not added to the
            // current view, and with no view the parent is null.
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
