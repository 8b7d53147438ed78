/*
 * Subinterface of vy.l_2 with two type parameters, adding no methods.
 */
package core.storage;

import vy.l_2;

public interface BinaryFunction<P,R>extends l_2<P,R>{
}
