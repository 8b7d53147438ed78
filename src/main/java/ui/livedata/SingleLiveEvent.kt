/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapped observer clears it atomically before forwarding, so an observer that is attached again
 * does not get the old value. With several observers, only the first one to clear the flag
 * receives the value.
 */
package ui.livedata

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T : Any> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Deliver a value only once after it was set
        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    /**
     * postValue also ends in setValue on the main thread, so posted values set the flag too.
     */
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }
}
