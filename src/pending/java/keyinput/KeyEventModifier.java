/*
 * A key-input node that hands key events to an optional callback in the pre phase and never
 * handles them in the main phase.
 */
package keyinput;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;

import functions.UnaryCallback;

public final class KeyEventModifier extends Modifier.c_2 implements KeyInputNode {
    public UnaryCallback<? super KeyInputEvent, Boolean> onKeyEventCallback;

    public KeyEventModifier() {
        throw null;
    }

    public KeyEventModifier(int i) {
    }

    @Override
    public final boolean onPreKeyEvent(KeyEvent keyEvent) {
        // The Android event is wrapped in a KeyInputEvent for the callback; with no callback set,
        // the event is reported as not handled.
        UnaryCallback<? super KeyInputEvent, Boolean> unaryCallback = this.onKeyEventCallback;
        return unaryCallback != null ? unaryCallback.invoke(new KeyInputEvent(keyEvent)).booleanValue() : false;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Always false, so only the pre-phase callback can consume an event.
        return false;
    }
}
