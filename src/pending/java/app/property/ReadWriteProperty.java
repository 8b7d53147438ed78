/*
 * Extends ValueProvider with a setter, so one object can both read and write a value for a
 * receiver and property key.
 */
package app.property;

import reflect.PropertyKey;

public interface ReadWriteProperty<T, V> extends ValueProvider<T, V> {
  public void setValue(T thisRef, PropertyKey<?> property, V value);
}
