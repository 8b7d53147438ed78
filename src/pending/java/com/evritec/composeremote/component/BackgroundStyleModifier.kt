package com.evritec.composeremote.component

import androidx.compose.foundation.x0_2
import androidx.compose.runtime.r0_2
import defaults.DefaultValueProvider

// Holds two shared composition locals, each built from its own default value provider.
class BackgroundStyleModifier {
    /**
     * Created once with the class, so every caller shares these same instances.
     */
    companion object {
        /**
         * JvmField exposes it to Java as a static field without a getter.
         */
        @JvmField
        val backgroundStyleLocal: r0_2<Any?> = r0_2(x0_2(3))

        @JvmField
        val FlagLocal: r0_2<Any?> = r0_2(DefaultValueProvider(1))
    }
}
