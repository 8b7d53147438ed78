/*
 * Mutable toggle holding one public enabled flag that starts false.
 */
package app.filter5;

public class ToggleState {
    public boolean enabled = false;

    public ToggleState() {
    }
}
