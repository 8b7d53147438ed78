/*
 * Subinterface of vy.a_2 with one type parameter, adding no methods.
 */
package core.storage;

import vy.a_2;

public interface ValueProvider<T> extends a_2<T>{
}
