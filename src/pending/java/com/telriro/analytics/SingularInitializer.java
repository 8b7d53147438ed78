/*
 * Starts Singular setup from the constructor by handing a block built from the TickMapper and the
 * application to kotlinx.coroutines.f_2.d with the scope.
 */
package com.telriro.analytics;

import android.app.Application;

import com.telriro.premiumhelper.util.TickMapper;

import m10.d_2;

public final class SingularInitializer {

    /**
     * Initialize Singular SDK.
     */
    public SingularInitializer(Application application, d_2 scope, final TickMapper ctx) {
        // An exception thrown by this call is caught and its message is logged with a prefix, so
        // construction still completes.
        try {
            kotlinx.coroutines.f_2.d(scope, null, null, new SingularManager$1(ctx, application, null), 3);
        } catch (Exception e) {
            s40.a_2.a.a("[SingularManager] SDK initialization failed:" + e.getMessage());
        }
    }
}
