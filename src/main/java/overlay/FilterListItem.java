/*
 * Holds the enabled flag that every overlay list row carries.
 */
package overlay;

/**
 * Base of the rows of the overlay list; a row starts disabled until something enables it.
 */
public class FilterListItem {
    public boolean enabled = false;
}
