/*
 * Produces a new dependency.ApplicationDependency for the stored Application on each invoke call.
 */
package com.elvalia.imagedriplib;

import android.app.Application;

public final class ApplicationViewModelProvider implements vy.a_2 {
    public final int type;
    public final Application application;

    public ApplicationViewModelProvider(Application application, int type) {
        this.type = type;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same object, so type has no effect on the result.
        switch (type) {
            case 0:
                return new dependency.ApplicationDependency(application);
            default:
                return new dependency.ApplicationDependency(application);
        }
    }

}
