/*
 * Adapts one delegate object to several callback interfaces, and what each entry point does
 * depends on which interface the caller uses. accept always hands its value to a DelegatingLambda.
 * apply sends kind 4 to a DelegatingLambda and every other kind to a coil3.compose.d_2. test also
 * uses the d_2 path, get returns the delegate cast to k_2, and onSuccess reads the delegate as
 * FirebaseMessaging.
 */
package app.dispatch

import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.io.j_2
import com.google.common.io.k_2
import com.google.firebase.messaging.FirebaseMessaging

import java.nio.file.attribute.FileAttribute

import ud.f0_2

/**
 * Each entry point casts the delegate to the type its callback needs, so one instance is only
 * useful through the callback it was built for.
 */
class CallbackAdapter(val delegate: Any?, val kind: Int) : ux.d_2<Any?>, j_2.b_2.a_2, ux.f_2<Any, Any?>, ux.e_2<Any>, OnSuccessListener<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> (delegate as DelegatingLambda).invoke(o)
            else -> (delegate as DelegatingLambda).invoke(o)
        }
    }

    /**
     * Kind 4 needs a DelegatingLambda delegate, and every other kind needs a coil3.compose.d_2, so
     * the kind and the delegate type must be chosen together.
     */
    override fun apply(o: Any): Any? {
        return when (kind) {
            4 -> (delegate as DelegatingLambda).invoke(o)
            5 -> (delegate as coil3.compose.d_2).invoke(o)
            else -> (delegate as coil3.compose.d_2).invoke(o)
        }
    }

    override fun get(): FileAttribute<*> {
        return (delegate as k_2)
    }

    override fun onSuccess(o: Any?) {
        // Only acts when the messaging component reports the flag as set and the other object
        // holds a non-null value.
        if ((delegate as FirebaseMessaging).f.a() && (o as f0_2).h.a() != null) {
            // The flag is read under the object's own lock, so a concurrent writer cannot be seen
            // half-way.
            val syncScheduled = synchronized(o) { o.g }
            if (!syncScheduled) {
                // Calls f with zero only when the flag read above is false.
                o.f(0L)
                return
            }
        }
    }

    /**
     * The delegate's result is cast to Boolean, so a delegate that returns anything else throws
     * here.
     */
    override fun test(p0: Any): Boolean {
        return (delegate as coil3.compose.d_2).invoke(p0) as Boolean
    }
}
