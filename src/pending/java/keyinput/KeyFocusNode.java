/*
 * Compose node contract reporting whether the node can take focus and whether it has it.
 */
package keyinput;

public interface KeyFocusNode extends androidx.compose.ui.node.e_2 {
    boolean isFocusable();

    boolean isFocused();
}
