/*
 * Declares no fields or methods, so instances hold no state.
 */
package app.misc;

public class EmptyMarker {
}
