/*
 * Holds one public mutable flag that starts false and that any caller may flip.
 */
package app.filterlist;

public class ToggleState {
    public boolean enabled = false;
}
