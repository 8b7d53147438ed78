/*
 * Keeps the starting text in original and a mutable copy in current. TextLinkOverrideAction hands
 * the holder to each callback and reads current afterwards.
 */
package androidx.compose.foundation.text;

public final class TextResultHolder {
    public final androidx.compose.ui.text.b_2 original;
    public androidx.compose.ui.text.b_2 current;

    public TextResultHolder(androidx.compose.ui.text.b_2 text) {
        this.original = text;
        this.current = text;
    }
}
