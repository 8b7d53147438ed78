package com.evritec.composeremote.component

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The handler a button's "onClick" action goes to (in no file; written from its caller,
 * DynamicButton); without a host that provides one, the action is dropped.
 */
val LocalUnaryCallback = staticCompositionLocalOf<(Any?) -> Any?> { { Unit } }
