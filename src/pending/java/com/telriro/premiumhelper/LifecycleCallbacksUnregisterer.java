/*
 * When invoked as a one-argument function, removes the stored activity lifecycle callbacks from
 * the application.
 */
package com.telriro.premiumhelper;

import android.app.Application;

public final class LifecycleCallbacksUnregisterer implements vy.l_2 {
    public final Application application;
    public final ActivityCallbacks callbacks;

    public LifecycleCallbacksUnregisterer(Application application, ActivityCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast but never read; a non-null argument that is not a Throwable throws
        // ClassCastException before unregistering.
        Throwable throwable = (Throwable) o;
        application.unregisterActivityLifecycleCallbacks(callbacks);
        return hy.q_2.a;
    }
}
