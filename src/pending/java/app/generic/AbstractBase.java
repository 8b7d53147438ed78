/*
 * Generic abstract base that adds nothing to Observable; subclasses pick the type T.
 */
package app.generic;

import base.Observable;

public abstract class AbstractBase<T> extends Observable<T> {
  public AbstractBase() {
  }
}
