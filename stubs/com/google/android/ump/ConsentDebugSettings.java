// Stand-in for the User Messaging Platform's debug settings (see UserMessagingPlatform): the
// caller sets none, so it holds nothing.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {

    private ConsentDebugSettings() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
