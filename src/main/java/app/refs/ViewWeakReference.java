/*
 * Weakly holds a View, casting its Object argument; non-View arguments throw ClassCastException.
 */
package app.refs;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewWeakReference extends WeakReference<View> {
    public ViewWeakReference(Object referent) {
        super((View) referent);
    }
}
