/*
 * Marks a StringValuesBuilder as building headers; it adds no methods of its own.
 */
package app.http.core;

public interface MutableHeaders extends values.StringValuesBuilder {
}
