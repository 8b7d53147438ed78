/*
 * Compose node contract with two hooks, each taking an Android KeyEvent and returning a boolean.
 */
package keyinput;

import android.view.KeyEvent;

public interface KeyInputNode extends androidx.compose.ui.node.e_2 {
    boolean onKeyEvent(KeyEvent keyEvent);

    boolean onPreKeyEvent(KeyEvent keyEvent);
}
