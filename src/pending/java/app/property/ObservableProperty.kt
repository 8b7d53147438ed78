package app.property

import reflect.PropertyKey

/**
 * Provides an implementation of [ReadWriteProperty] which notifies about property changes.
 * Derive from this class and override [beforeChange] and [afterChange] callbacks.
 * You can veto the property change by returning `false` from the [beforeChange] callback.
 */
public abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
  /**
   * The hook which gets called before the change of the property value.
   * The change gets vetoed if the hook method returns `false`.
   *
   * @param property the property which value is about to be changed.
   * @param oldValue the property value before the change.
   * @param newValue the property value after the change.
   */
  public open fun beforeChange(property: PropertyKey<*>, oldValue: V, newValue: V): Boolean =
    true

  /**
   * The hook which gets called after the change of the property value.
   *
   * @param property the property which value was changed.
   * @param oldValue the property value before the change.
   * @param newValue the property value after the change.
   */
  public open fun afterChange(property: PropertyKey<*>, oldValue: V, newValue: V): Unit {}

  private var value = initialValue

  public override fun getValue(thisRef: Any?, property: PropertyKey<*>): V = value

  /**
   * Values are not compared, so assigning an equal value still runs both hooks.
   */
  public override fun setValue(thisRef: Any?, property: PropertyKey<*>, value: V) {
    // Captured before the hooks run, so both receive the same old value.
    val oldValue = this.value
    // A veto leaves the stored value unchanged and skips afterChange.
    if (!beforeChange(property, oldValue, value)) {
      return
    }
    // Stored before afterChange, so a read from inside that hook already sees the new value.
    this.value = value
    afterChange(property, oldValue, value)
  }

  public override fun toString(): String = "ObservableProperty(value=$value)"
}
