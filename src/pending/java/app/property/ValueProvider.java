/*
 * Reads a value of type V for a receiver of type T, selected by a property key.
 */
package app.property;

import reflect.PropertyKey;

public interface ValueProvider<T, V> {
  public V getValue(T thisRef, PropertyKey<?> property);
}
